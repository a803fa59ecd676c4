/*
 * A Provider that chooses by tag in get(). Tag 0 casts the stored value to String for
 * ComponentDiscovery.a, and every other tag casts it to FirebaseApp for FirebaseInstallations.a.
 */
package com.google.firebase.components;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class b_2 implements Provider {
    public final int a;
    public final Object b;

    public b_2(int tag, Object value) {
        this.a = tag;
        this.b = value;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        int tag = this.a;
        if (tag == 0) {
            return ComponentDiscovery.a((String) this.b);
        }
        // If the value's type doesn't match its tag, the cast fails with ClassCastException when
        // get() runs, not at construction.
        return FirebaseInstallations.a((FirebaseApp) this.b);
    }
}

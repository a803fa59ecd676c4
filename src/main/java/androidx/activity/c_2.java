/*
 * Supplies a saved-state Bundle by forwarding saveState() to the target picked by kind: 0 goes to
 * j_2.b, 1 goes to e0_2.e, and any other value treats the target as a w0_2 and calls T().
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.w0_2;
import androidx.savedstate.SavedStateRegistry;

public final class c_2 implements SavedStateRegistry.SavedStateProvider {
    public final int a;
    public final Object b;

    public c_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Bundle saveState() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                return j_2.b((j_2) target);
            case 1:
                return e0_2.e((e0_2) target);
            default:
                return ((w0_2) target).T();
        }
    }
}

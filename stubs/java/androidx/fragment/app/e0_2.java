// Stand-in for androidx.fragment's FragmentActivity (obfuscated e0_2): a ComponentActivity whose
// fragments are marked created when its state is saved and whose fragment host is attached once
// a context is available.
package androidx.fragment.app;

import android.os.Bundle;

import androidx.activity.j_2;

public class e0_2 extends j_2 {

    public boolean fragmentsCreated;
    public boolean hostAttached;

    /**
     * Marks the fragments created; the fragments save their own state, so the bundle is empty.
     */
    public static Bundle e(e0_2 activity) {
        activity.fragmentsCreated = true;
        return new Bundle();
    }

    public static void d(e0_2 activity) {
        activity.hostAttached = true;
    }
}

package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.w0_2;
import androidx.savedstate.SavedStateRegistry;

/**
 * One state saver for several owners: a selects the target's save method and b is the target.
 */
public final class c_2 implements SavedStateRegistry.SavedStateProvider {
    public final int a;
    public final Object b;

    public c_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Bundle saveState() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                return j_2.b((j_2) obj);
            case 1:
                return e0_2.e((e0_2) obj);
            default:
                return ((w0_2) obj).T();
        }
    }
}

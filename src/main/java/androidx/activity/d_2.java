package androidx.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.e0_2;

public final class d_2 implements OnContextAvailableListener {

    public final int a;
    public final j_2 b;

    /**
     * Stores the e0_2 owner in a j_2 field; kind 0 passes it to j_2.a, and any other kind casts it
     * back for e0_2.d, a cast the e0_2 parameter type keeps valid.
     */
    public d_2(e0_2 owner, int kind) {

        this.a = kind;
        this.b = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (this.a == 0) {
            j_2.a(this.b);
        } else {
            e0_2.d((e0_2) this.b);
        }
    }
}

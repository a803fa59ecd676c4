// Stand-in for appcompat's AppCompatDelegateImpl: a delegate bound to its Context.
package appcompat;

import android.content.Context;

public final class UiDelegateImpl extends UiDelegate {

    public final Context context;

    public UiDelegateImpl(Context context) {
        this.context = context;
    }
}

// Stand-in for an appcompat widget (obfuscated d2): a View whose pending state-change runnable
// is kept in n.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class d2 extends View {

    public Runnable n;

    public d2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}

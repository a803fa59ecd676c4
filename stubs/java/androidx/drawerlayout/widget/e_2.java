// Stand-in for androidx.drawerlayout's DrawerLayout.LayoutParams (obfuscated e_2): a child's
// gravity and lock mode, and whether it is peeking (c).
package androidx.drawerlayout.widget;

import android.widget.FrameLayout;

public class e_2 extends FrameLayout.LayoutParams {

    public boolean c;
    public int lockMode;

    public e_2(int width, int height, int gravity) {
        super(width, height, gravity);
    }
}

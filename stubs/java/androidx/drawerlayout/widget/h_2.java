// Stand-in for androidx.drawerlayout's DrawerLayout (obfuscated h_2): finds its drawers by
// gravity, closes them and cancels its children's touches.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {

    public h_2(Context context) {
        super(context);
    }

    public View findDrawerWithGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((e_2) child.getLayoutParams()).gravity == gravity) {
                return child;
            }
        }
        return null;
    }

    public int getDrawerLockMode(View drawer) {
        return ((e_2) drawer.getLayoutParams()).lockMode;
    }

    /**
     * Moves the drawer off its edge of the layout at once and clears its peeking.
     */
    public void closeDrawer(View drawer) {
        e_2 layoutParams = (e_2) drawer.getLayoutParams();
        int closedLeft = layoutParams.gravity == 3 ? -drawer.getWidth() : getWidth();
        drawer.offsetLeftAndRight(closedLeft - drawer.getLeft());
        layoutParams.c = false;
        invalidate();
    }

    public void cancelChildViewTouch() {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchTouchEvent(cancel);
        }
        cancel.recycle();
    }
}

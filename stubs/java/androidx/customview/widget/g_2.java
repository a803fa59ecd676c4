// Stand-in for androidx.customview's ViewDragHelper (obfuscated g_2): slides a captured view to a
// target position with an OverScroller and keeps its drag state.
package androidx.customview.widget;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

public class g_2 {

    public static final int STATE_IDLE = 0;
    public static final int STATE_SETTLING = 2;

    /**
     * Size of the edge, in pixels, from which a drag may start.
     */
    public int o;
    public int dragState;
    public View capturedView;
    private final OverScroller scroller;

    public g_2(Context context, int edgeSize) {
        this.scroller = new OverScroller(context);
        this.o = edgeSize;
    }

    /**
     * Sets the drag state.
     */
    public void p(int state) {
        dragState = state;
        if (state == STATE_IDLE) {
            capturedView = null;
        }
    }

    /**
     * Starts sliding view to (left, top); true when it has a way to go and settling began.
     */
    public boolean s(View view, int left, int top) {
        capturedView = view;
        int dx = left - view.getLeft();
        int dy = top - view.getTop();
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            p(STATE_IDLE);
            return false;
        }
        scroller.startScroll(view.getLeft(), view.getTop(), dx, dy);
        p(STATE_SETTLING);
        return true;
    }

    /**
     * Moves the settling view one step; true while it is still settling.
     */
    public boolean g() {
        if (dragState == STATE_SETTLING) {
            boolean running = scroller.computeScrollOffset();
            capturedView.offsetLeftAndRight(scroller.getCurrX() - capturedView.getLeft());
            capturedView.offsetTopAndBottom(scroller.getCurrY() - capturedView.getTop());
            if (!running) {
                p(STATE_IDLE);
            }
        }
        return dragState == STATE_SETTLING;
    }
}

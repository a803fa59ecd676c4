// Stand-in for androidx.core's ListViewAutoScrollHelper: scrolls a list while a touch stays at
// its edge.
package autoscroll;

import android.widget.ListView;

public class AutoScroller {

    public final ListView listView;
    public final ListView target;
    public final ScrollAnimation scroller = new ScrollAnimation();
    public boolean running;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(ListView listView) {
        this.listView = listView;
        this.target = listView;
    }

    /**
     * True while the list can still scroll in the direction of the speed.
     */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.speed);
        return direction != 0 && listView.canScrollList(direction);
    }
}

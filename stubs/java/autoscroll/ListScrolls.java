// Stand-in for androidx.core's ListViewCompat.scrollListBy.
package autoscroll;

import android.widget.ListView;

public final class ListScrolls {

    private ListScrolls() {
    }

    public static void scrollBy(ListView listView, int y) {
        listView.scrollListBy(y);
    }
}

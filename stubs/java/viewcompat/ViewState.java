// Stand-in for androidx.core's ViewCompat state: its per-view cache.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewState {

    public static final WeakHashMap<Object, Object> cache = new WeakHashMap<>();

    private ViewState() {
    }
}

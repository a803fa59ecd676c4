// Stand-in for androidx.lifecycle's LifecycleRegistry as ProcessLifecycleOwner uses it: takes the
// events in the order they are handled.
package androidx.lifecycle;

import java.util.ArrayList;

public final class EventRegistry {

    public final ArrayList<m_2> handledEvents = new ArrayList<>();

    /**
     * Handles one lifecycle event.
     */
    public void e(m_2 event) {
        handledEvents.add(event);
    }
}

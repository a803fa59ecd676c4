// Stand-in for Fresco's DeferredReleaserConcurrentImpl: callbacks queued in pending run as one
// batch from current; lock guards the swap of the two lists.
package callbacks;

import java.util.ArrayList;

public final class CallbackBatch {

    public final Object lock = new Object();
    @SuppressWarnings("rawtypes")
    public ArrayList current = new ArrayList();
    @SuppressWarnings("rawtypes")
    public ArrayList pending = new ArrayList();
}

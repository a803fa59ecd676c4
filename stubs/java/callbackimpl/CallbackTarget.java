// Stand-in for a Fresco releasable: dispatch() runs its release action.
package callbackimpl;

import callbacks.BatchedCallback;

public class CallbackTarget implements BatchedCallback {

    private final Runnable action;

    public CallbackTarget(Runnable action) {
        this.action = action;
    }

    public void dispatch() {
        action.run();
    }
}

// Stand-in for React Native's UIImplementation (part of the React Native stand-in): UI operations
// queued until the next batch is dispatched.
package com.facebook.react.uimanager;

import java.util.ArrayList;

public class UIImplementation {

    public final ArrayList<Runnable> pendingOperations = new ArrayList<>();

    /**
     * Runs the queued operations in order and empties the queue.
     */
    public void dispatchViewUpdates(int batchId) {
        ArrayList<Runnable> operations = new ArrayList<>(pendingOperations);
        pendingOperations.clear();
        for (Runnable operation : operations) {
            operation.run();
        }
    }
}

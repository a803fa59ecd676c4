// Stand-in for appcompat's serial executor of locale work (AppCompatDelegate's task queue): runs
// its tasks one after another on a new thread each.
package appcompat;

import executors.SerialExecutor;

public final class TaskQueue extends SerialExecutor {

    public TaskQueue() {
        super(task -> new Thread(task).start());
    }
}

// Stand-in for a job of androidx's work runtime: its work and the serial executor it runs on.
package jobs;

import executors.SerialExecutor;

public final class Job {

    public final SerialExecutor executor;
    public final Runnable work;

    public Job(SerialExecutor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }
}

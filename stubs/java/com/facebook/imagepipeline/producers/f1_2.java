// Stand-in for Fresco's JobScheduler (obfuscated f1_2): hands the latest result (g, with status h)
// to its job on an executor (k.d). i: a job is submitted; j: a job is running.
package com.facebook.imagepipeline.producers;

import java.util.concurrent.Executor;
import java.util.function.ObjIntConsumer;

import references.CloseableRef;

public class f1_2 {

    public CloseableRef g;
    public int h;
    public boolean i;
    public boolean j;
    public final ExecutorHolder k;
    private final ObjIntConsumer<CloseableRef> job;

    public f1_2(Executor executor, ObjIntConsumer<CloseableRef> job) {
        this.k = new ExecutorHolder(executor);
        this.job = job;
    }

    /**
     * Runs the job on one result.
     */
    public static void m(f1_2 scheduler, CloseableRef ref, int status) {
        scheduler.job.accept(ref, status);
    }

    /**
     * Whether a new result came while the job ran; if so it counts as submitted and running again.
     */
    public synchronized boolean q() {
        if (g == null || i) {
            return false;
        }
        i = true;
        j = true;
        return true;
    }
}

// Stand-in for the holder of Fresco's JobScheduler executor: the executor is in d.
package com.facebook.imagepipeline.producers;

import java.util.concurrent.Executor;

public final class ExecutorHolder {

    public final Executor d;

    public ExecutorHolder(Executor executor) {
        this.d = executor;
    }
}

// Stand-in for a decompiled lambda runnable of androidx (obfuscated): kind 6 runs a Job's work.
package coreapp;

import jobs.Job;

public final class LambdaTask implements Runnable {

    public final int kind;
    public final Object target;

    public LambdaTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((Job) target).work.run();
        }
    }
}

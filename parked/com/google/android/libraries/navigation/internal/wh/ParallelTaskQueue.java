/*
 * Runs one action over every item of a fixed list, spreading the items across background executor
 * jobs and the calling thread. runInParallel builds a single ParallelTaskWorker, submits it
 * backgroundWorkers times, runs it on the caller too, and then waits on it, so it returns only
 * after every item has finished.
 */
package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.oa.d_2;
import com.google.android.libraries.navigation.internal.oa.e_2;
import com.google.android.libraries.navigation.internal.od.ap;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.od.u_2;

final class ParallelTaskQueue<T> {
    private final ap executor;
    private final ea_2<T> tasks;

    ParallelTaskQueue(ea_2<T> list, String name, ap executor) {
        this.tasks = list;
        this.executor = executor;
    }

    public final void runInParallel(u_2<T> taskAction, String suffix, int backgroundWorkers) {
        e_2 runSection = d_2.a("ParallelTaskQueue");
        ParallelTaskWorker parallelTaskWorker;
        try {
            parallelTaskWorker = new ParallelTaskWorker<>(this.tasks, taskAction, suffix);
            for (int i = 0; i < backgroundWorkers; i++) {
                // Every submission shares the same worker and counter, so extra submissions only
                // add threads; a count of zero or less leaves all items to the caller.
                this.executor.a(parallelTaskWorker, at.BACKGROUND_THREADPOOL);
            }
            // The calling thread works through the items as well.
            parallelTaskWorker.run();
        } catch (Throwable error) {
            if (runSection != null) {
                try {
                    runSection.close();
                } catch (Throwable closeError) {
                    com.google.android.libraries.navigation.internal.aca.b_2.a(error, closeError);
                }
            }
            throw error;
        }
        // Closed before waiting, so the wait runs under its own separately labelled section.
        if (runSection != null) {
            runSection.close();
        }
        e_2 awaitSection = d_2.a("ParallelTaskQueue - awaitCompletion");
        try {
            // The caller's run() returns once nothing is left to claim, while background jobs may
            // still be mid-item; this wait covers them and then rethrows any recorded failure.
            parallelTaskWorker.awaitCompletion();
        } catch (Throwable error) {
            if (awaitSection != null) {
                try {
                    awaitSection.close();
                } catch (Throwable closeError) {
                    com.google.android.libraries.navigation.internal.aca.b_2.a(error, closeError);
                }
            }
            throw error;
        }
        if (awaitSection != null) {
            awaitSection.close();
        }
    }
}

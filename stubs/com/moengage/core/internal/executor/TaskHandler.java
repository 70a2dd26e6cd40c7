/*
 * Stand-in for MoEngage core (not served here): runs an SDK instance's jobs in the background.
 */
package com.moengage.core.internal.executor;

import com.moengage.core.internal.logger.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One daemon thread a handler, so the jobs run one after another in the order given. */
public final class TaskHandler {
    private final f logger;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MoEngage-jobs");
        thread.setDaemon(true);
        return thread;
    });

    public TaskHandler(f logger) {
        this.logger = logger;
    }

    /** A job that throws is logged; the jobs after it still run. */
    public void b(d job) {
        executor.execute(() -> {
            try {
                job.c.run();
            } catch (Throwable t) {
                logger.a(1, t, () -> "Core_TaskHandler : job " + job.tag + " failed");
            }
        });
    }

    /** A plain task, as the SDK's push parts hand it in. */
    public void submit(Runnable task) {
        b(new d(task.getClass().getSimpleName(), false, task));
    }
}

/*
 * Stand-in for MoEngage core (not served here): the SDK's shared background executor.
 */
package com.moengage.core.internal.global;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b {
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "MoEngage-global");
        thread.setDaemon(true);
        return thread;
    });

    private b() {
    }

    public static ExecutorService a() {
        return executor;
    }
}

/*
 * Wraps one of two jobs as a Runnable. taskType 0 registers the string argument as a token through
 * AppFirebaseMessagingService. Any other type runs the Runnable argument after setting up the
 * current thread from fields of target.
 */
package com.alvorio.dailyhoroscope.service;

import android.os.StrictMode;

public final class PrioritizedRunnable implements Runnable {
    public final Object argument;
    public final int taskType;
    public final Object target;

    public PrioritizedRunnable(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.taskType;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                AppFirebaseMessagingService.registerTokenOnServer((AppFirebaseMessagingService) target, (String) argument);
                return;
            default:
                // runs the wrapped task with the configured thread priority and strict mode policy
                com.google.firebase.concurrent.a threadSettings = (com.google.firebase.concurrent.a) target;
                Runnable runnable = (Runnable) argument;
                // Priority and thread policy are set on whichever thread executes run and are not
                // restored afterwards, so they stay in force for later work on that thread.
                android.os.Process.setThreadPriority(threadSettings.c);
                StrictMode.ThreadPolicy threadPolicy = threadSettings.d;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
        }
    }
}

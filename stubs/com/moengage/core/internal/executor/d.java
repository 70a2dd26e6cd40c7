/*
 * Stand-in for MoEngage core (not served here): a job as the app's minified callers make it.
 */
package com.moengage.core.internal.executor;

/**
 * Tag, whether the job must not run twice at once, and the task. The flag is not kept: a task
 * handler here runs its jobs one at a time anyway.
 */
public final class d extends Job {
    public final Runnable c;

    public d(String tag, boolean synchronous, Runnable c) {
        super(tag);
        this.c = c;
    }
}

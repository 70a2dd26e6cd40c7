/*
 * Stand-in for MoEngage core (not served here): a unit of background work, known by its tag (the
 * tree's executor log lines read it).
 */
package com.moengage.core.internal.executor;

public class Job {
    public final String tag;

    public Job(String tag) {
        this.tag = tag;
    }
}

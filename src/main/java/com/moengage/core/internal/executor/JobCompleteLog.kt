/*
 * Lazily builds the log line saying a completed job, named by its tag, was removed from the queue;
 * job.tag is read only when invoked.
 */
package com.moengage.core.internal.executor

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class JobCompleteLog(
        private val taskHandler: TaskHandler,
        private val job: Job
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "Core_TaskHandler onJobComplete() : Job with tag ${job.tag} removed from the queue"
    }
}

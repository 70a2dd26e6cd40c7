/*
 * Lazily builds the log line confirming that a submitted job, named by its tag, was added to the
 * queue; job.tag is read only when invoked.
 */
package com.moengage.core.internal.executor

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * @suppress
 */
internal class SubmitAddedLog(
        private val taskHandler: TaskHandler,
        private val job: Job
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "Core_TaskHandler submit() : Job with tag ${job.tag} added to queue"
    }
}

/*
 * Lazily builds the log line reporting that submit() could not add a job, named by its tag, to the
 * queue; job.tag is read only when invoked.
 */
package com.moengage.core.internal.executor

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * @suppress
 */
internal class SubmitRejectedLog(
    private val taskHandler: TaskHandler,
    private val job: Job
) : Lambda<String>(0), Function0<String> {
  override fun invoke(): String {
    return "Core_TaskHandler submit() : Job with tag ${job.tag} cannot be added to queue"
  }
}

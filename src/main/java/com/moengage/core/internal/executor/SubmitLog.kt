/*
 * Supplies the fixed log prefix for submit() as a zero-argument function; unlike the job-specific
 * messages, it carries no tag.
 */
package com.moengage.core.internal.executor

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * @suppress
 */
internal class SubmitLog(private val taskHandler: TaskHandler) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "Core_TaskHandler submit() : "
    }
}

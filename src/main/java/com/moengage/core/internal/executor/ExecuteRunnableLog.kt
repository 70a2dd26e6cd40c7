/*
 * Supplies the fixed log prefix for executeRunnable() as a zero-argument function, so the text is
 * produced only when invoked.
 */
package com.moengage.core.internal.executor

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ExecuteRunnableLog(private val taskHandler: TaskHandler) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "Core_TaskHandler executeRunnable() : "
    }
}

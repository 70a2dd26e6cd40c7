/*
 * Stand-in for MoEngage core (not served here): the SDK logger under the name that the SDK's own
 * Kotlin parts in the tree use (rich notifications, Mi push). It writes to the Android log.
 */
package com.moengage.core.internal.logger

import android.util.Log

/** Levels as the callers give them: 1 error, 2 warning, 3 info, 4 debug, 5 verbose. */
class SdkLogger(private val tag: String) {

    /** Messages come as suppliers, so a line is only built when it is written. */
    fun log(logLevel: Int = 4, throwable: Throwable? = null, message: () -> String) {
        write(tag, logLevel, throwable, message)
    }

    /** The newer modules' name for [log]. */
    fun print(logLevel: Int = 4, throwable: Throwable? = null, message: () -> String) {
        write(tag, logLevel, throwable, message)
    }

    companion object {
        /** Lines that belong to no SDK instance. */
        fun print(logLevel: Int = 4, throwable: Throwable? = null, message: () -> String) {
            write("MoEngage", logLevel, throwable, message)
        }

        private fun write(tag: String, logLevel: Int, throwable: Throwable?, message: () -> String) {
            val priority = when (logLevel) {
                1 -> Log.ERROR
                2 -> Log.WARN
                3 -> Log.INFO
                4 -> Log.DEBUG
                else -> Log.VERBOSE
            }
            val text = message()
            Log.println(priority, tag, if (throwable == null) text else text + '\n' + Log.getStackTraceString(throwable))
        }
    }
}

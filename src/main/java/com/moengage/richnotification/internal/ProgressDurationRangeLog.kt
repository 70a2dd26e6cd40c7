/*
 * Fixed log message for when the remaining progress duration falls outside its allowed range.
 */
package com.moengage.richnotification.internal

internal object ProgressDurationRangeLog : Function0<String> {
    override fun invoke(): String {
        return "setProgressUpdateProperties() : total Duration " +
            " left is in notin the range of 15 minutes to 12 hours."
    }
}

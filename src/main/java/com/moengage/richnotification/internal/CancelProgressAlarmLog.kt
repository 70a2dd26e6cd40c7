/*
 * Builds the log message for cancelling a progress alarm, with both ids, only when the logger
 * invokes this function.
 */
package com.moengage.richnotification.internal

internal class CancelProgressAlarmLog(
    private val notificationId: Int,
    private val progressAlarmId: Int
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_RichPushTimerUtils cancelProgressAlarmIfAny(): " +
            "notificationId:$notificationId, progressAlarmId: $progressAlarmId"
    }
}

/*
 * Lazily builds the log message for cancelling a timer alarm; a null notificationId prints as the
 * text null.
 */
package com.moengage.richnotification.internal

internal class CancelTimerAlarmLog(
    private val notificationId: Any?,
    private val timerAlarmId: Int
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_RichPushTimerUtils cancelTimerAlarmIfAny(): " +
            "notificationId:$notificationId, timerAlarmId: $timerAlarmId"
    }
}

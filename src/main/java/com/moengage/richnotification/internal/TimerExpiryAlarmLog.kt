/*
 * Log message function for setting the timer expiry alarm, rendering the given progress properties
 * via their toString.
 */
package com.moengage.richnotification.internal

import com.moengage.richnotification.internal.models.IntentActionData

internal class TimerExpiryAlarmLog(private val progressProperties: IntentActionData) : Function0<String> {
    override fun invoke(): String {
        return "setTimerExpiryAlarm() : progressProperties: " +
            "$progressProperties"
    }
}

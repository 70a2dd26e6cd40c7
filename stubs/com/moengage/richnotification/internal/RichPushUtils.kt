/*
 * Stand-in for MoEngage rich notifications (not served here): the timer helpers that the tree's
 * template builder and intent handler call.
 */
package com.moengage.richnotification.internal

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.moengage.core.internal.model.SdkInstance

object RichPushUtils {
    /** Before Android 12 exact alarms need no permission. */
    fun hasScheduleExactPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

    /**
     * How long the timer still runs: until its expiry (epoch ms), at most its duration (ms); -1 once
     * it has expired.
     */
    fun getTimerOffsetMillis(duration: Long, expiry: Long): Long {
        val left = expiry - System.currentTimeMillis()
        return if (left <= 0) -1L else minOf(left, duration)
    }

    /** No template here schedules a progress or expiry alarm, so there is none to cancel. */
    fun cancelAlarms(context: Context, payload: Bundle, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "RichPush_RichPushUtils cancelAlarms() : no alarms are set here" }
    }
}

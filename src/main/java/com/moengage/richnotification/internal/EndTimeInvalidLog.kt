/*
 * Singleton log message function reporting a timer setup where endTime is -1.
 */
package com.moengage.richnotification.internal

internal object EndTimeInvalidLog : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_RichPushTimerUtils setUpTimerAndProgressComponents(): endTime is -1"
    }
}

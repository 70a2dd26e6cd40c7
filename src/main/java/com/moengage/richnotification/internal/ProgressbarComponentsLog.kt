/*
 * Lazily builds the progressbar setup log line from a push message and optional progress
 * properties; notificationId is read at invocation, and null properties print as null.
 */
package com.moengage.richnotification.internal

import com.moengage.pushbase.internal.model.PushMessage
import com.moengage.richnotification.internal.models.IntentActionData

internal class ProgressbarComponentsLog(private val payload: PushMessage, private val progressProperties: IntentActionData?) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_RichPushTimerUtils setupProgressbarComponentsIfRequired(): notificationId:" +
            " ${payload.notificationId}, " +
            "progressProperties: $progressProperties"
    }
}

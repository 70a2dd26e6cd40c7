/*
 * Log message function marking the start of intent action handling, returned as a fixed string.
 */
package com.moengage.richnotification.internal

internal class HandleActionStartLog(private val handler: RichPushData) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_IntentActionHandler handleAction() : "
    }
}

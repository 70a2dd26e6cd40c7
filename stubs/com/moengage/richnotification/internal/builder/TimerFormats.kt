/*
 * Stand-in for MoEngage rich notifications (not served here): the chronometer formats a timer
 * template may ask for. The chronometer writes the time itself ("%s" is its text, as MM:SS or
 * H:MM:SS), so each known format name maps to that.
 */
package com.moengage.richnotification.internal.builder

object TimerFormats {
    val formats: Map<String, String> = mapOf("HH:MM:SS" to "%s", "MM:SS" to "%s")
}

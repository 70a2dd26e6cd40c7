package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.fragment.app.n
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Takes no input; every call sends the same two fixed strings.
 */
private class AnonymousConvertedLogger(private val analytics: FirebaseAnalytics) {
    fun run() {
        analytics.a(n.a(Unit, "item_name", "Anonymous converted to Google Account"), "anonymous_to_google_converted")
    }
}

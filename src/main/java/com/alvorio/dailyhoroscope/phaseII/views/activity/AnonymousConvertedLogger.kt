/*
 * Logs one Firebase Analytics event recording that an anonymous login was converted to a Google
 * account.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

private class AnonymousConvertedLogger(private val analytics: FirebaseAnalytics) {
    fun run() {
        analytics.logEvent("anonymous_to_google_converted", bundleOf("item_name" to "Anonymous converted to Google Account"))
    }
}

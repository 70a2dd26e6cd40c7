/*
 * Logs one Firebase Analytics event recording that linking an anonymous login with Google failed.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

private class AnonymousLinkFailedLogger(private val analytics: FirebaseAnalytics) {
    fun run() {
        analytics.logEvent("anonymous_login_linking_failed", bundleOf("item_name" to "link with google failed"))
    }
}

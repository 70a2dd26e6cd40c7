package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.fragment.app.n
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Takes no input; every call sends the same two fixed strings.
 */
private class AnonymousLinkFailedLogger(private val analytics: FirebaseAnalytics) {
    fun run() {
        analytics.a(n.a(Unit, "item_name", "link with google failed"), "anonymous_login_linking_failed")
    }
}

/*
 * Passes the login activity and four fixed labels for the save-and-continue button to
 * MoEngageEventTracker.setButtonClickActions.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class LoginButtonTrackingCoroutine(private val activity: LoginActivity) {

    suspend fun track() {
        MoEngageEventTracker.setButtonClickActions(activity, "Save and continue", "Login user add", "Home page(Your today)", "N/A")
    }
}

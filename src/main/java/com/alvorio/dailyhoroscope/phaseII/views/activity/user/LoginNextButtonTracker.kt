/*
 * Sends a MoEngage button-click event for the Next button on the login name step whenever an
 * instance is invoked.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class LoginNextButtonTracker(private val activity: LoginActivity) {

    suspend operator fun invoke() {
        MoEngageEventTracker.setButtonClickActions(
            activity,
            "Next",
            "Login name",
            "Login user details",
            ""
        )
    }
}

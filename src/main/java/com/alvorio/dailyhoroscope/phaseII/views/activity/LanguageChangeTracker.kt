/*
 * Sends two analytics events in order: a Firebase click event with the fixed arguments "add" and
 * "scr_birth_details", then a MoEngage login action for "Language Selection" marked as an existing
 * user with Google login.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R

internal class LanguageChangeTracker(
    private val activity: ChangeLanguageActivity
) {
    fun track() {
        activity.firebaseTracker.track(
            activity, FirebaseTracker.MCA_CLICK,
            arrayOf("add", "scr_birth_details")
        )
        MoEngageEventTracker.setLoginAction(
            activity,
            "Language Selection",
            activity.getString(R.string.txt_login_google),
            "Existing user",
            "Google_Login",
            ""
        )
    }
}

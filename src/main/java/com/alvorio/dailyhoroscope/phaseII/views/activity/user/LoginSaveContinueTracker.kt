/*
 * Suspending task that records the save-and-continue click. It sends a Firebase MCA click event
 * for the birth-details screen, then a MoEngage login action whose last two fields depend on how
 * the user arrived.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.CoroutineScope

class LoginSaveContinueTracker(
    private val activity: LoginActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.firebaseTracker.track(activity, FirebaseTracker.MCA_CLICK, arrayOf("add", "scr_birth_details"))
        // Only a source of exactly "google_signIn" reports Google_Login with a language-selection
        // step; any other source, including null, reports login data entry with an empty step.
        if (activity.source == "google_signIn") {
            MoEngageEventTracker.setLoginAction(activity, "Login user add", "Save and continue", "New user", "Google_Login", "Language Selection")
        } else {
            MoEngageEventTracker.setLoginAction(activity, "Login user add", "Save and continue", "New user", "Login data entry", "")
        }
    }
}

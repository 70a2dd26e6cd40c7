/*
 * Suspending task that sends one Firebase MCA click event for the birth-details screen of the
 * user-add flow, using the activity's tracker.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import kotlinx.coroutines.CoroutineScope

class UserAddBirthDetailsTracker(
    private val activity: UserAddActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.tracker.track(activity, FirebaseTracker.MCA_CLICK, arrayOf("add", "scr_birth_details"))
    }
}

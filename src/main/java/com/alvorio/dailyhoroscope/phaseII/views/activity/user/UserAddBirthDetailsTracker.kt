package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import kotlinx.coroutines.CoroutineScope

class UserAddBirthDetailsTracker(
    private val activity: UserAddActivity
) : suspend (CoroutineScope) -> Unit {

    /**
     * Logs a birth-details click on the add screen; the coroutine scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.firebaseTracker.track(activity, FirebaseTracker.MCA_CLICK, "add", "scr_birth_details")
    }
}

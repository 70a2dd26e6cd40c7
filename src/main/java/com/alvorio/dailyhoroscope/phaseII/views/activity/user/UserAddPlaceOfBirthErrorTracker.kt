/*
 * Suspending task that logs a MoEngage registration field event for the user-add screen, flagging
 * the place-of-birth field with an internet error.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.CoroutineScope

class UserAddPlaceOfBirthErrorTracker(
    private val activity: UserAddActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MoEngageEventTracker.setFieldViewActionsForReg(activity, "User Add Screen", "Place of birth", "Internet error")
    }
}

/*
 * Suspending task that logs a MoEngage registration field event for the login user-add screen,
 * marking the place-of-birth field with an internet error.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.CoroutineScope

class LoginPlaceOfBirthErrorTracker(
    private val activity: LoginActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MoEngageEventTracker.setFieldViewActionsForReg(
            activity,
            "Login user add",
            "Place of birth",
            "Internet error"
        )
    }
}

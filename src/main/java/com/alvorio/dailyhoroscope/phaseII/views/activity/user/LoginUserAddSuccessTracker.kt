/*
 * Sends a setFieldViewActionsForReg event to MoEngage marking a successful place-of-birth entry on
 * the login add-user step, from a coroutine.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class LoginUserAddSuccessTracker(private val activity: LoginActivity) {

    suspend operator fun invoke() {
        MoEngageEventTracker.setFieldViewActionsForReg(
            activity,
            "Login user add",
            "Place of birth",
            "Success",
        )
    }
}

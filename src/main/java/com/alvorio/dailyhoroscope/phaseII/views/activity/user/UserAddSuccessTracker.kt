/*
 * Sends a setFieldViewActionsForReg event to MoEngage marking a successful place-of-birth entry on
 * the user add screen; invoke from a coroutine.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class UserAddSuccessTracker(private val activity: UserAddActivity) {

    suspend operator fun invoke() {
        MoEngageEventTracker.setFieldViewActionsForReg(
            activity,
            "User Add Screen",
            "Place of birth",
            "Success"
        )
    }
}

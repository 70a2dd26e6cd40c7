/*
 * Sends a setFieldViewActionsForReg event to MoEngage saying the place of birth was not found on
 * the user add screen, from a coroutine.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class UserAddPlaceNotFoundTracker(private val activity: UserAddActivity) {

    suspend operator fun invoke() {
        MoEngageEventTracker.setFieldViewActionsForReg(
            activity,
            "User Add Screen",
            "Place of birth",
            "Place not found error"
        )
    }
}

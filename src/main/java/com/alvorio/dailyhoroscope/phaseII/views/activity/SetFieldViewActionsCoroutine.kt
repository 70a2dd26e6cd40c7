/*
 * A suspend callable that logs a registration field event ("Place not found error" on Place of
 * birth, User Add Screen) through MoEngageEventTracker for ConsultNowActivity.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class SetFieldViewActionsCoroutine(private val activity: ConsultNowActivity) {
    suspend operator fun invoke() {
        MoEngageEventTracker.setFieldViewActionsForReg(
            activity,
            "User Add Screen",
            "Place of birth",
            "Place not found error"
        )
    }
}

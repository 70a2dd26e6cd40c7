/*
 * Sends one registration field-view event for the place-of-birth field of the user add screen
 * through MoEngageEventTracker.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class PlaceOfBirthTrackingCoroutine(private val activity: UserAddActivity) {

    suspend fun track() {
        MoEngageEventTracker.setFieldViewActionsForReg(activity, "User Add Screen", "Place of birth", "Place not ")
    }
}

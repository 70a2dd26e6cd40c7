/*
 * Acts as the activity's observer for the user list: on SUCCESS it replaces the activity's
 * profiles and replays the action recorded in pendingAction, while all other statuses are ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class PendingActionObserver(private val activity : ChooseCompatibilityProfileActivity) : (Resource<List<UserVarients>>) -> Unit {
    override fun invoke(result: Resource<List<UserVarients>>) {
        when (result.status) {
            Status.SUCCESS -> {
                activity.profiles = result.data!!.toMutableList()
                // pendingAction is never reset here, so a recorded action is replayed on each
                // later successful delivery; an empty or unknown value does nothing.
                when (activity.pendingAction) {
                    "COMPATIBILITY" -> activity.checkCompatibility()
                    "ADDPROFILE" -> activity.addProfile(activity.selectedGender)
                    "CHANGEPROFILE" -> activity.showProfilePicker(activity.selectedGender)
                }
            }
            else -> {}
        }
    }

}

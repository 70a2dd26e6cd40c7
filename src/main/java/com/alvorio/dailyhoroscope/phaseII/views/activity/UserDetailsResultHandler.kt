package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * Shows the profile just added (or picked) on the compatibility screen: a loaded profile fills
 * the boy's or the girl's side by its gender. The progress ends either way.
 */
class UserDetailsResultHandler(private val activity: ChooseCompatibilityProfileActivity) : (Resource<*>) -> Unit {
    override fun invoke(result: Resource<*>) {
        if (result.status == Status.LOADING) return
        activity.hideProgress()
        val profile = result.data as? UserVarients
        if (result.status == Status.SUCCESS && profile != null) {
            activity.showSelectedProfile(profile)
        }
    }
}

/*
 * Stores a successful profile-list result in activity.profiles. Every other status is ignored, so
 * the previous list and the UI stay as they were.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class CompatibilityResultHandler(
    private val activity: ChooseCompatibilityProfileActivity
) : (Resource<Any?>) -> Unit {

    override fun invoke(resource: Resource<Any?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // The unchecked cast throws if data is null or is not a list.
                val profiles = resource.data as MutableList<UserVarients>
                activity.profiles = profiles
            }

            else -> {}
        }
    }
}

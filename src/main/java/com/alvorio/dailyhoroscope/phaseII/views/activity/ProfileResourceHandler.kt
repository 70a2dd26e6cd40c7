/*
 * Acts as a function object for a profile result. On SUCCESS it hides the progress indicator and
 * shows the returned UserVarients as the selected profile. On any other status it hides the
 * progress indicator and shows a network-error toast.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R

class ProfileResourceHandler(
    private val activity: ChooseCompatibilityProfileActivity
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                (resource.data as UserVarients).let {
                    // The progress indicator is hidden inside let, so null data, or data of
                    // another type, throws on the cast before the progress is hidden.
                    activity.hideProgress()
                    activity.showSelectedProfile(it)
                }
            }
            else -> {
                activity.hideProgress()
                StaticMethods.showCustomToast(
                    activity,
                    activity.binding.root,
                    activity.resources.getString(R.string.network_error)
                )
            }
        }
    }
}

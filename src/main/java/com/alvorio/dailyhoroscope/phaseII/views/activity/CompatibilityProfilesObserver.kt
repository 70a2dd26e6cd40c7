/*
 * Handles the result of loading compatibility profiles for ChooseCompatibilityProfileActivity. On
 * success the list replaces activity.profiles, and a follow-up userDetails(profileId) request is
 * observed through UserDetailsResultHandler. Any other status hides the progress and shows a
 * network-error toast anchored to checkButton.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R

class CompatibilityProfilesObserver(
    private val activity: ChooseCompatibilityProfileActivity,
    private val profileId: Int
) : (Resource<List<UserVarients>>) -> Unit {
    override fun invoke(resource: Resource<List<UserVarients>>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // SUCCESS must carry a non-null MutableList of UserVarients; the cast is
                // unchecked, so wrong element types only fail later.
                val list = resource.data as MutableList<UserVarients>
                activity.profiles = list
                // With zero or one profile no details are requested and this code does not hide
                // the progress; for example, a list of size 1 stops after the assignment.
                if (list.size > 1) {
                    val liveData = activity.viewModel.userDetails(profileId)
                    val userDetailsHandler = UserDetailsResultHandler(activity)
                    // A new observer is attached on every successful result, and it is bound to
                    // the activity's lifecycle.
                    liveData.observe(activity, Observer { userDetailsHandler(it) })
                }
            }

            else -> {
                activity.hideProgress()
                StaticMethods.showCustomToast(
                    activity,
                    activity.binding.checkButton, activity.getResources().getString(
                        R.string.network_error
                    )
                )
            }
        }
    }
}

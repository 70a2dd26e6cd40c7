/*
 * On success, decodes the result data as a String and observes what CallCenterViewModel.decodeText
 * returns with LauncherCallCenterObserver, for the activity's lifecycle. Other statuses do
 * nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.ViewModelProvider
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel

class LauncherCallCenterSetup(
    private val activity: LauncherActivity
) : (Resource<*>) -> Unit {

    override fun invoke(result: Resource<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                // ViewModelProvider returns the same activity-scoped instance on repeated
                // successes, so each observer uses that one view model.
                val callCenterViewModel =
                    ViewModelProvider(activity).get(CallCenterViewModel::class.java)

                val observer = LauncherCallCenterObserver(activity, callCenterViewModel)
                CallCenterViewModel.decodeText(result.data as String)
                    .observe(activity, observer)
            }

            else -> {

            }
        }
    }
}

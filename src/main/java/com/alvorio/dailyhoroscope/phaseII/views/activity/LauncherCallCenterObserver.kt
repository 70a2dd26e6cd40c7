/*
 * Sets the launcher's pending-order view from the last character of a decoded string. 'Y' shows
 * the view; any other character hides it and starts loading the call-center page.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel

class LauncherCallCenterObserver(
    private val launcher: LauncherActivity,
    private val callCenterViewModel: CallCenterViewModel
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val data = t as String

        // An empty value changes nothing, which also avoids reading index -1.
        if (data != "") {

            when (data[data.length - 1]) {
                'Y' -> launcher.setPendingOrderVisible(
                    true
                )

                else -> {
                    launcher.setPendingOrderVisible(
                        false
                    )

                    // Started on the launcher view model's scope with Dispatchers.IO
                    launcher.launcherViewModel.loadCallCenterPage(callCenterViewModel)
                }
            }
        }
    }
}

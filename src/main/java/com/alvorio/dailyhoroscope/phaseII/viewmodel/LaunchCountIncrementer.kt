/*
 * Adds one to the stored launch count by reading it, converting it to Int and writing it back.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.presenter.StaticMethods

class LaunchCountIncrementer(
    private val viewModel: LauncherViewModel
) {
    suspend operator fun invoke(){
        val launchCount: Int = StaticMethods.getFromSharedPreference(viewModel.context).toInt()
        StaticMethods.setSharedPreference(viewModel.context,launchCount + 1)
    }
}

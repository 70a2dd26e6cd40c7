/*
 * Runs the launcher's start-up steps in order. It fills the view model's open-count limit,
 * promotion config and astrologer flag, then applies default settings, increments the stored open
 * count and sets the branch key.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class LauncherSetupJob(
    private val viewModel: LauncherViewModel
) {
    fun run() {
        val context = viewModel.context
        viewModel.appOpenCountLimit = StaticMethods.getTabCount()
        viewModel.promotionConfig =
            try {
                FirebaseRemoteConfig.getInstance().getString("ca_spotlight_product")
            } catch (e: Exception) {
                ""
            }
        viewModel.consultAstrologerEnabled =
            SharedPreferenceMethods.getBoolean(context, "talkToAstrologerVisibility")

        StaticMethods.setDefaultSettings(context)

        // The stored count is read and written back plus one, so 4 becomes 5; a null read throws
        // at the !! assertion.
        val currentOpenCount = AppPreferences.getIntPreference(
            context,
            "AppSettings",
            "OPEN_COUNT"
        )!!

        AppPreferences.setIntPreference(
            context,
            "AppSettings",
            "OPEN_COUNT",
            currentOpenCount + 1
        )

        StaticMethods.setBranchKey(context)
    }
}

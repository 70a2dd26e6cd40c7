package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import kotlinx.coroutines.CoroutineScope

/**
 * Counts one more app open while the opens are still below the limit (LauncherViewModel
 * .appOpenCountLimit); during those opens the in-depth tab comes first.
 */
class AppOpenCountCoroutine(private val activity: LauncherActivity, private val openCount: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SharedPreferenceMethods.setIntToSharedPreference(activity, "default_app_open_count", openCount + 1)
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import kotlinx.coroutines.CoroutineScope

/**
 * The open limit is reached: the default tab order is marked as loaded and the open count reset,
 * so later launches skip the count (LauncherActivity.onCreate) and keep the stored order.
 */
class TabLoadCoroutine(private val activity: LauncherActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SharedPreferenceMethods.setBoolean(activity, "default_tab_load_status", true)
        SharedPreferenceMethods.setIntToSharedPreference(activity, "default_app_open_count", 0)
    }
}

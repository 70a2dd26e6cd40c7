package com.alvorio.dailyhoroscope.phaseII.views.activity

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods

/**
 * Always overwrites currency_config with "IN". Runs as a coroutine block; completion is the call's
 * unused continuation slot.
 */
class LauncherCurrencyCoroutine(private val activity: LauncherActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SharedPreferenceMethods.setToSharedPreference(activity,"currency_config","IN")
    }
}

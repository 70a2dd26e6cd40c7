package com.alvorio.dailyhoroscope.phaseII.views.activity

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Records the home screen's CMLT offer click with LauncherBannerTracker. Runs as a coroutine block;
 * completion is the call's unused continuation slot.
 */
class CmltDialogClickTask(private val activity: LauncherActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LauncherBannerTracker(activity).track()
    }
}

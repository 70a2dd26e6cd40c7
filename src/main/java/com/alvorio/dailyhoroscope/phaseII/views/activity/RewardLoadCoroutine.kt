package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Records a visit to the reward points screen with the screen's tracker. Runs as a coroutine
 * block; completion is the call's unused continuation slot.
 */
class RewardLoadCoroutine(private val activity: RewardPointActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.firebaseAnalytics?.track(activity, FirebaseTracker.MCA_VISIT, arrayOf("none", "scr_reward_points"))
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Records the reward points screen's "use points" click, which goes on to the reports. Runs as a
 * coroutine block; completion is the call's unused continuation slot.
 */
class RewardPointCoroutine(private val activity: RewardPointActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.firebaseAnalytics?.track(activity, FirebaseTracker.MCA_CLICK, arrayOf("use_reward_points", "scr_reward_points"))
    }
}

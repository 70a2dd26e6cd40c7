package com.alvorio.dailyhoroscope.phaseII.views.activity

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows the coupon list again once its answer is there (started from CouponResponseObserver).
 */
class CouponListCoroutine(private val activity: CouponListActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ShowCouponListContentAction(activity).run()
    }
}

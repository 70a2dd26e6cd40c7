/*
 * Starts a subscription status check through CouponCodeRedemption, whose results go to a
 * SubscriptionStatusListener bound to the given LauncherViewModel.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.view.helper.CouponCodeRedemption

class CheckSubscriptionStatusJob(
    private val viewModel: LauncherViewModel
) {
    suspend fun run() {
        val redemption = CouponCodeRedemption(SubscriptionStatusListener(viewModel), viewModel.context)
        redemption.checkSubscriptionStatus()
    }
}

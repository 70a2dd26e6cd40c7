package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess

/**
 * Sends the referral notification if this was the user's first purchase, then
 * clears the first-purchase flag and the stored agent name.
 */
internal class PostPurchaseCleanup(
    private val viewModel: CheckoutViewModel
) {
    operator fun invoke() {
        // The notification goes out only while the first-purchase flag is true.
        if (SharedPreferenceMethods.getBoolean(viewModel.context, "is_first_purchase")) {
            ReferralDataProcess(NoOpReferralListener(), viewModel.context).sendPushNotification()
        }
        // The flag is cleared unconditionally, so a later call sends nothing unless it is set
        // again.
        SharedPreferenceMethods.setBoolean(viewModel.context, "is_first_purchase", false)
        SharedPreferenceMethods.removeSharedPreference(viewModel.context, "agentName")
    }
}

/*
 * After a purchase, sends a referral push notification through ReferralDataProcess if the
 * first-purchase flag is set. It then clears that flag and removes the stored agent name, whatever
 * the flag held.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess

class FirstPurchaseLambda(private val paymentViewModel: PaymentViewModel) {
    @Suppress("unused")
    suspend operator fun invoke() {
        if (SharedPreferenceMethods.getBoolean(paymentViewModel.context, "is_first_purchase")) {
            ReferralDataProcess(NoOpReferralCallback(), paymentViewModel.context).sendPushNotification()
        }
        // The flag is cleared unconditionally, so later calls skip the notification unless
        // something sets the flag to true again.
        SharedPreferenceMethods.setBoolean(paymentViewModel.context, "is_first_purchase", false)
        
        paymentViewModel.context.run {
            SharedPreferenceMethods.removeSharedPreference(this, "agentName")
        }
    }
    
    /**
     * Both callbacks are empty, so the notification's outcome never reaches the view model.
     */
    private class NoOpReferralCallback : ReferralDataProcess.ReferralResponseHandler {
        override fun onSuccess2(string: String?) {
        }
        
        override fun onError() {
        }
    }
}

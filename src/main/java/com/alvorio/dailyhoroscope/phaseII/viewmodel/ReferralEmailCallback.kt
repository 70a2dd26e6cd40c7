/*
 * Receives the referrer email looked up by ReferralDataProcess and saves it in shared preferences
 * under "parent_referral_email", skipping empty and "null"/"NULL" replies; errors are ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess

internal class ReferralEmailCallback(private val viewModel: PaymentViewModel) : ReferralDataProcess.ReferralResponseHandler {

    override fun onSuccess2(email: String) {
        if (email != "NULL" && email != "" && email !="null") {
            SharedPreferenceMethods.setToSharedPreference(viewModel.context, "parent_referral_email", email)
        }
    }

    override fun onError() {}
}

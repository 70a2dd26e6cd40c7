/*
 * Starts the referrer-email lookup by passing the stored "branch_referral_code" to
 * ReferralDataProcess, whose reply goes to ReferralEmailCallback for saving.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess

internal class ReferralEmailFetcher(private val viewModel: PaymentViewModel) {

    fun fetch() {
        val rdp = ReferralDataProcess(ReferralEmailCallback(viewModel), viewModel.context)
        rdp.getReferrerEmailFromServer(SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "branch_referral_code"))
    }
}

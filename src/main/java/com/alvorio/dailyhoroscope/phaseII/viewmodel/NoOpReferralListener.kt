/*
 * Referral response handler that ignores both the success result and the error callback.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess

internal class NoOpReferralListener : ReferralDataProcess.ReferralResponseHandler {
    override fun onSuccess2(result: String?) = Unit
    override fun onError() = Unit
}

/*
 * Referral response handler that discards both outcomes: the referral email on success and the
 * error signal are both ignored.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class EmptyReferralCallback implements ReferralDataProcess.ReferralResponseHandler {
    @Override
    public final void onSuccess2(String referralEmail) {
    }

    @Override
    public final void onError() {
    }
}

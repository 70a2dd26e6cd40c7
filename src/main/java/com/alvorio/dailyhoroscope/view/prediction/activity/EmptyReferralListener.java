/*
 * Referral response handler whose success and error callbacks both do nothing, so a referral
 * request can run with its result ignored.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class EmptyReferralListener implements ReferralDataProcess.ReferralResponseHandler {
    @Override
    public void onSuccess2(String referralCode) {
        // No action needed
    }

    @Override
    public void onError() {
        // No action needed
    }
}

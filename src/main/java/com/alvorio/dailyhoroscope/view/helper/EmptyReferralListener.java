/*
 * Referral response handler that ignores both the error and the success result, for calls whose
 * reply is not needed.
 */
package com.alvorio.dailyhoroscope.view.helper;

import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class EmptyReferralListener implements ReferralDataProcess.ReferralResponseHandler {
    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess2(String string) {
    }
}

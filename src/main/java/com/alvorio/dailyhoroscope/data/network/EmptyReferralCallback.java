/*
 * Supplies a referral response handler whose error and success callbacks do nothing, for requests
 * whose reply is not needed.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class EmptyReferralCallback implements ReferralDataProcess.ReferralResponseHandler {
    @Override public final void onError() {
    }

    @Override public final void onSuccess2(String response) {
    }
}

/*
 * Referral response handler for InAppBilling that stores the returned referral email under
 * parent_referral_email in shared preferences; errors are ignored.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class ParentReferralCallback implements ReferralDataProcess.ReferralResponseHandler {
    public final InAppBilling billing;

    public ParentReferralCallback(InAppBilling billing) {
        this.billing = billing;
    }

    @Override
    public final void onSuccess2(String referralEmail) {
        // Null, empty, "NULL" and "null" all count as no email, so nothing is written; a value
        // such as "Null" would still be stored.
        if (referralEmail != null && !referralEmail.equals("NULL")
                && !referralEmail.equals("") && !referralEmail.equals("null")) {
            SharedPreferenceMethods.setToSharedPreference(billing,
                    "parent_referral_email", referralEmail);
        }
    }

    @Override
    public final void onError() {
    }
}

/*
 * Handles the referral-code response for ReferActivity. Both paths first dismiss the progress
 * dialog, then either save and show the code or fall back to the phone-number dialog.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class ReferActivityReferralListener implements ReferralDataProcess.ReferralResponseHandler {
    public final ReferActivity activity;

    public ReferActivityReferralListener(ReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess2(String code) {
        activity.dismissProgressDialog(activity);
        // Java null and the strings "NULL", "null" and empty all count as no code, and they take
        // the same path as an error.
        if (code == null || code.equals("NULL") || code.equals("") || code.equals("null")) {
            ReferActivity.showPhoneNumberDialog(activity);
            return;
        }
        // Saved under referral_code in shared preferences before the text view is set, so the code
        // is kept beyond this screen.
        SharedPreferenceMethods.setToSharedPreference(activity, "referral_code", code);
        activity.referralCodeTextView.setText(code);
    }

    @Override
    public void onError() {
        activity.dismissProgressDialog(activity);
        ReferActivity.showPhoneNumberDialog(activity);
    }
}

/*
 * Finishes the referral step after the server looks up the entered code, and every outcome ends
 * with loginResponse receiving Success. Errors and rejected replies close the progress window and
 * report at once. An accepted code is first stored and sent on, and Success comes when the
 * cashback dialog closes.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class ReferralResultCallback implements ReferralDataProcess.ReferralResponseHandler {
    public final ReferralDialogClickListener referralListener;
    public final String code;

    public ReferralResultCallback(ReferralDialogClickListener referralListener, String code) {
        this.referralListener = referralListener;
        this.code = code;
    }

    @Override public final void onError() {
        referralListener.googleSync.dismissProgressWindow();
        referralListener.googleSync.loginResponse.onLoginResult("Success");
    }

    @Override public final void onSuccess2(String response) {
        // A reply counts as accepted unless it is null, empty, or the text null or NULL.
        if (response != null && !response.equals("") && !response.equals("null") && !response.equals("NULL")) {
            SharedPreferenceMethods.setToSharedPreference(referralListener.activity, "branch_referral_code", code);
            referralListener.googleSync.dismissProgressWindow();
            // The code is sent only when online, and its reply is ignored; the success dialog is
            // shown either way.
            if (StaticMethods.isNetworkAvailable(referralListener.activity)) {
                new ReferralDataProcess(new EmptyReferralCallback(), referralListener.activity)
                        .sendParentReferralCodeToServer(code);
            }
            referralListener.googleSync.showSuccessDialog(referralListener.activity);
        } else {
            referralListener.googleSync.dismissProgressWindow();
            referralListener.googleSync.showSnackBar(referralListener.activity);
            referralListener.googleSync.loginResponse.onLoginResult("Success");
        }
    }
}

/*
 * Handles the Continue button of the referral-code dialog. With a non-empty code and a network, it
 * swaps the dialog for the progress window and asks the server about the code, and
 * ReferralResultCallback finishes the flow. Otherwise it closes the dialog and reports Success at
 * once.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class ReferralDialogClickListener implements DialogInterface.OnClickListener {
    public final GoogleSync googleSync;
    public final EditText referralText;
    public final AppCompatActivity activity;

    public ReferralDialogClickListener(GoogleSync googleSync, EditText referralText, AppCompatActivity activity) {
        this.googleSync = googleSync;
        this.referralText = referralText;
        this.activity = activity;
    }

    @Override public final void onClick(final DialogInterface dialog, int which) {
        final String code = referralText.getText().toString();
        // An empty code and a missing network end the same way; for example, a blank field skips
        // the server call and finishes the login.
        if (!code.equals("")) {
            if (StaticMethods.isNetworkAvailable(activity)) {
                dialog.dismiss();
                googleSync.showProgressWindow(activity);
                new ReferralDataProcess(new ReferralResultCallback(this, code), activity)
                        .getReferrerEmailFromServer(code);
                return;
            }
        }
        dialog.dismiss();
        googleSync.loginResponse.onLoginResult("Success");
    }
}

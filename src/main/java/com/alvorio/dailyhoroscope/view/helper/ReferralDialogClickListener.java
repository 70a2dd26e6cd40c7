/*
 * Handles the Continue button of the referral-code dialog. It holds the HandleAnonymousLogin
 * instance, input field, context, navigation target and sign-in dialog, which
 * ReferralResultListener later reads. A non-empty code closes the alert, opens the referral
 * progress window and asks the server for the referrer's email; the answer arrives in
 * ReferralResultListener. An empty code closes the alert and goes straight to navigation.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class ReferralDialogClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final HandleAnonymousLogin login;
    public final Context context;
    public final String navigationTarget;
    public final ProgressDialog dialog;

    public ReferralDialogClickListener(HandleAnonymousLogin handleService,
                                EditText editText,
                                Context context1,
                                String target,
                                ProgressDialog progressDialog) {
        login = handleService;
        input = editText;
        context = context1;
        navigationTarget = target;
        dialog = progressDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which) {
        final String referralCode = input.getText().toString();
        // The text is not trimmed, so a code made only of spaces is sent to the server for lookup.
        if (!referralCode.equals("")) {
            dialog2.dismiss();
            login.showProgressWindow(context);
            final ReferralDataProcess referralDataProcess = new ReferralDataProcess(new ReferralResultListener(this, referralCode), context);
            referralDataProcess.getReferrerEmailFromServer(referralCode);
        } else {
            dialog2.dismiss();
            login.handleNavigation(navigationTarget, context, dialog);
        }
    }
}

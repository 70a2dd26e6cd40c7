/*
 * Receives the answer to a referral-code lookup and finishes the referral step, using the fields
 * of the ReferralDialogClickListener that started it. Every branch first closes the referral
 * progress window. A valid referrer email stores the code, reports it to the server without
 * waiting for a reply and shows the cashback dialog, whose dismissal navigates. An invalid email
 * shows the invalid-code Toast and navigates, and a request error just navigates.
 */
package com.alvorio.dailyhoroscope.view.helper;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;

public final class ReferralResultListener implements ReferralDataProcess.ReferralResponseHandler {
    public final String referralCode;
    public final ReferralDialogClickListener dialogListener;

    public ReferralResultListener(ReferralDialogClickListener dialogClickListener,
                                  String code) {
        dialogListener = dialogClickListener;
        referralCode = code;
    }

    @Override
    public final void onError() {
        dialogListener.login.dismissProgressWindow();
        dialogListener.login.handleNavigation(dialogListener.navigationTarget, dialogListener.context, dialogListener.dialog);
    }

    @Override
    public final void onSuccess2(String referralEmail) {
        // Valid means non-null, non-empty and not the text null in all lower or all upper case;
        // for example, "NULL" is rejected but "Null" is accepted.
        if (referralEmail != null && !referralEmail.equals("") &&
                !referralEmail.equals("null") && !referralEmail.equals("NULL")) {
            dialogListener.login.dismissProgressWindow();
            // Stored under branch_referral_code, the key updateUserEmail later reads to send
            // parent_referral_code and to skip asking for a code.
            SharedPreferenceMethods.setToSharedPreference(dialogListener.context, "branch_referral_code", referralCode);
            final ReferralDataProcess referralDataProcess = new ReferralDataProcess(new EmptyReferralListener(), dialogListener.context);
            referralDataProcess.sendParentReferralCodeToServer(referralCode);
            dialogListener.login.showSuccessDialog(dialogListener.navigationTarget, dialogListener.context, dialogListener.dialog);
        } else {
            dialogListener.login.dismissProgressWindow();
            dialogListener.login.showSnackBar(dialogListener.context);
            dialogListener.login.handleNavigation(dialogListener.navigationTarget, dialogListener.context, dialogListener.dialog);
        }
    }
}

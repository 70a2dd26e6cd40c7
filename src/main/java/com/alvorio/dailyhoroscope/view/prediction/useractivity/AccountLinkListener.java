package com.alvorio.dailyhoroscope.view.prediction.useractivity;

import android.app.Activity;

import com.alvorio.dailyhoroscope.data.components.ConfirmDialog;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;

import java.util.Hashtable;

/**
 * The "link account" answer of UserAddNew: a guest who already has profiles signs in with Google
 * first. The chooser's result comes back to UserAddNew (request 9001), which links the account and
 * carries the form's values on.
 */
class AccountLinkListener implements ConfirmDialog.ConfirmListener {

    private final Activity activity;
    private final ConfirmDialog dialog;

    AccountLinkListener(Activity activity, UserVarients user, String inputJson, Hashtable<String, String> params,
                        ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        DialogUtils.signInWithGoogle(activity);
    }
}

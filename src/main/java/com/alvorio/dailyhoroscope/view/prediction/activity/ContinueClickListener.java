package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.freehoroscope.astrology.R;

/**
 * The continue button of the refer screen's phone number prompt. A 10-digit number is stored as
 * "phoneNumber" (as the settings screen stores it), the prompt closes and the user's referral code
 * is made (the server had none); anything else shows the mobile number error on the field and
 * keeps the prompt open.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final ReferActivity activity;
    public final EditText phoneInput;
    public final Dialog dialog;

    public ContinueClickListener(ReferActivity activity, EditText phoneInput, Dialog dialog) {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 10) {
            SharedPreferenceMethods.setToSharedPreference(activity, "phoneNumber", phone);
            dialog.dismiss();
            ReferActivity.generateReferralCode(activity);
        } else {
            phoneInput.setError(activity.getString(R.string.mobile_err));
        }
    }
}

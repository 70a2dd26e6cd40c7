package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.app.Dialog;
import android.view.View;

/**
 * The cancel button of the refer screen's phone number prompt: closes the prompt.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final ReferActivity activity;
    public final Dialog dialog;

    public CancelClickListener(ReferActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

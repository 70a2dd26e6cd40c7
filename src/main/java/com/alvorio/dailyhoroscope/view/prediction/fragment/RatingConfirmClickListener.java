package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.Dialog;
import android.view.View;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;

/**
 * The "rate us" prompt's OK button: closes the prompt and opens the app's Play Store page.
 */
public final class RatingConfirmClickListener implements View.OnClickListener {
    public final YourTodayFragment fragment;
    public final Dialog dialog;

    public RatingConfirmClickListener(YourTodayFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        StaticMethods.rateUsPlayStore(YourTodayFragment.hostActivity, "Your today", "");
    }
}

package com.alvorio.dailyhoroscope.view.consultancy.activity;

import android.view.View;

/** The submit button of PaymentFailed: sends the chosen reason and the written feedback. */
class SubmitClickListener implements View.OnClickListener {

    private final PaymentFailed activity;

    SubmitClickListener(PaymentFailed activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PaymentFailed.submitFeedback(activity);
    }
}

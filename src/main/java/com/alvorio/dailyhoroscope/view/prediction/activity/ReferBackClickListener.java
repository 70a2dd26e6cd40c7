package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

/**
 * The refer screen's toolbar arrow: the same as pressing back.
 */
public final class ReferBackClickListener implements View.OnClickListener {
    public final ReferActivity activity;

    public ReferBackClickListener(ReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

/**
 * The upselling screen's toolbar arrow: the same as pressing back.
 */
public final class PcolBackClickListener implements View.OnClickListener {
    public final PCOLActivity activity;

    public PcolBackClickListener(PCOLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

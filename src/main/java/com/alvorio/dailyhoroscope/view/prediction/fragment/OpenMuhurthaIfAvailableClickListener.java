package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;

/**
 * The muhurtha card's tap: opens the next muhurtha prediction when its data is already stored
 * (openIfDataAvailable shows the no-data error otherwise).
 */
public final class OpenMuhurthaIfAvailableClickListener implements View.OnClickListener {
    public final YourTodayFragment fragment;

    public OpenMuhurthaIfAvailableClickListener(YourTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.openIfDataAvailable(fragment.periodNames[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

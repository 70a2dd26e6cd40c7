package com.alvorio.dailyhoroscope.view.prediction.fragment;

import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;

/**
 * Ends the current-place change of the today screen: once the panchanga and muhurthas of the
 * new place are stored, the place is saved on the default profile (SaveCurrentPlaceTask) and the
 * two cards are shown again.
 */
public final class PredictionProcessCompletionListener implements ApiDataProcess.ApiResponseListener {
    public final YourTodayFragment fragment;

    public PredictionProcessCompletionListener(YourTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiCompleted() {
        YourTodayFragment.dismissProgress();
        fragment.new SaveCurrentPlaceTask().execute(new Object[0]);
        try {
            fragment.handleResponse(5, fragment.getPredictionForType(fragment.periodNames[5]));
            fragment.handleResponse(6, fragment.getPredictionForType(fragment.periodNames[6]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;

/**
 * "Retry" on the upselling screen's offline snackbar: fetches the products once online, else
 * offers the retry again.
 */
public final class PcolRetryClickListener implements View.OnClickListener {
    public final PCOLActivity activity;

    public PcolRetryClickListener(PCOLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StaticMethods.isNetworkAvailable(activity)) {
            activity.fetchProductDetails();
        } else {
            StaticMethods.retry(activity, view);
        }
    }
}

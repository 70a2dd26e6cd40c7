/*
 * Runnable for DownloadSampleActivity that hides the loading bar when it exists and is visible,
 * then shows a long snackbar on the activity's rootView asking the user to check the connection.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;

public final class NoInternetRunnable implements Runnable {
    public final DownloadSampleActivity.SampleDownloadCallback instance;

    public NoInternetRunnable(DownloadSampleActivity.SampleDownloadCallback instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        if (this.instance.activity.loadingBar != null) {
            if (this.instance.activity.loadingBar.getVisibility() == View.VISIBLE) {
                this.instance.activity.loadingBar.setVisibility(View.GONE);
            }
        }
        // The message text comes from the callback's context, while the anchor view comes from its
        // activity.
        Snackbar snackbar = Snackbar.make(this.instance.activity.rootView, this.instance.context.getResources().getString(R.string.please_check_your_internet_connection), Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}

/*
 * Runnable that hides DownloadSampleActivity's loading bar, reached through the callback's
 * activity field, when the bar exists and is visible; otherwise it does nothing.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

public final class HideLoaderRunnable implements Runnable {
    public final DownloadSampleActivity.SampleDownloadCallback instance;

    public HideLoaderRunnable(DownloadSampleActivity.SampleDownloadCallback instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        if (this.instance.activity.loadingBar != null) {
            if (this.instance.activity.loadingBar.getVisibility() == View.VISIBLE) {
                this.instance.activity.loadingBar.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Click listener for a sample row in DownloadSampleActivity's adapter. The key and value fixed at
 * construction go, with the view holder, to the static openSample, so a click opens the sample
 * that was bound when the listener was made.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

public final class SampleItemClickListener implements View.OnClickListener {
    public final DownloadSampleActivity.SampleAdapter.SampleViewHolder viewHolder;
    public final String key;
    public final String value;

    public SampleItemClickListener(DownloadSampleActivity.SampleAdapter.SampleViewHolder viewHolder, String key, String value) {
        this.viewHolder = viewHolder;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        String key = this.key;
        String value = this.value;
        DownloadSampleActivity.SampleAdapter.SampleViewHolder.openSample(viewHolder, key, value);
    }
}

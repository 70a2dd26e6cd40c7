/*
 * Performs one-time Hilt injection of the sample report activity when its context becomes
 * available.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SampleReportContextListener implements OnContextAvailableListener {
    public final SampleReportActivityBase activity;

    public SampleReportContextListener(SampleReportActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        SampleReportActivityBase activity = this.activity;
        // Inject only once, the first time a context becomes available
        if (!activity.injected) {
            // The flag is set before injecting, so a repeated context event skips injection. The
            // component must implement SampleReportCallback, and the activity must be a
            // SampleReportActivity, or a cast fails.
            activity.injected = true;
            ((SampleReportCallback) activity.generatedComponent()).onSampleReportReady((SampleReportActivity) activity);
        }
    }
}

/*
 * Closes the couples report screen when the view this listener is attached to is clicked, by
 * finishing the activity.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

public final class CouplesReportCloseListener implements View.OnClickListener {
    public final CouplesReportActivity activity;

    public CouplesReportCloseListener(CouplesReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

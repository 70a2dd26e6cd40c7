/*
 * Spinner listener that stores the selected position in the launcher's retryCount. Clearing the
 * selection leaves the last value in place.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;
import android.widget.AdapterView;

public final class LauncherSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final LauncherActivity activity;

    public LauncherSpinnerListener(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The position is zero-based, so the first entry stores 0.
        this.activity.retryCount = i;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}

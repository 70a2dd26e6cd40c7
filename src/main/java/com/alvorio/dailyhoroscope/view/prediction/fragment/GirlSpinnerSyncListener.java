/*
 * Mirrors each pick in one spinner onto the fragment's boySpinner, so both spinners always show
 * the same position.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;
import android.widget.AdapterView;

public final class GirlSpinnerSyncListener implements AdapterView.OnItemSelectedListener {
    public final YourTodayFragment fragment;

    public GirlSpinnerSyncListener(YourTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed on unchanged, so this relies on both spinners listing their
        // entries in the same order.
        this.fragment.boySpinner.setSelection(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}

/*
 * Copies each selection made on the watched spinner to the same position on the fragment's
 * girlSpinner. Clearing the selection is ignored, so girlSpinner keeps its last position.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final YourTodayFragment fragment;

    public SpinnerSelectionListener(YourTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // The raw position is passed through unchanged, so both spinners are assumed to list their
        // items in the same order.
        fragment.girlSpinner.setSelection(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        /* No action needed */
    }
}

/*
 * Turns a spinner's selection events into a refresh of the astrologer details screen, which
 * rebuilds its delivery message on every selection.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Updates the astrologer details screen when a spinner item is selected.
 */
public final class AstrologerSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final AstrologerDetailsActivity activity;

    public AstrologerSpinnerListener(AstrologerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // updateDeliveryMessage takes no arguments, so the position and id are dropped here; any
        // selection it needs is read on its own.
        this.activity.updateDeliveryMessage();
    }

    /**
     * Clearing the selection leaves the message as it was.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView2) {
    }
}

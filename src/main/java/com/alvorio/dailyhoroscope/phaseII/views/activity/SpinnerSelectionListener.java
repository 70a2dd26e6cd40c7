/*
 * Filters a YourOrdersActivity's order list by the spinner's choice. On a selection made once
 * userInteracted is true, it stores the filter in selectedEmail, shows the progress view and
 * reloads the orders.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;
import android.widget.AdapterView;

import kotlin.text.StringsKt;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final YourOrdersActivity activity;

    public SpinnerSelectionListener(YourOrdersActivity yourOrdersActivity) {
        this.activity = yourOrdersActivity;
    }

    // Position 0 means no filter; otherwise the trimmed item text is used.
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        YourOrdersActivity yourOrdersActivity = this.activity;
        // Spinners report a selection on their own when first laid out. This gate stops that
        // automatic call from triggering a reload.
        if (yourOrdersActivity.userInteracted) {
            yourOrdersActivity.selectedEmail = i == 0 ? "all" : StringsKt.trim(adapterView.getItemAtPosition(i).toString()).toString();
            yourOrdersActivity.binding.progressView.setVisibility(0);
            yourOrdersActivity.loadOrders();
        }
    }

    /**
     * Nothing changes when the selection is cleared, so the last filter stays in effect.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}

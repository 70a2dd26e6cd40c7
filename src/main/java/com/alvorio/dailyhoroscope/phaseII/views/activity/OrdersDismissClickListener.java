/*
 * Closes the orders screen's combo dialog on click; comboDialog is read at click time, so it must
 * be set by then.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

public final class OrdersDismissClickListener implements View.OnClickListener {
    public final YourOrdersActivity activity;

    public OrdersDismissClickListener(YourOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.comboDialog.dismiss();
    }
}

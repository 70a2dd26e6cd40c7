/*
 * Click handler that asks the orders screen to reload its orders; the clicked view itself is not
 * used.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

public final class YourOrdersClickListener implements View.OnClickListener {
    public final YourOrdersActivity activity;

    public YourOrdersClickListener(YourOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.reloadOrders();
    }
}

/*
 * Navigation click handler with three cases by action code. 0 opens the orders help screen from
 * YourOrdersActivity and finishes it, and 1 finishes GetSupportActivity. Any other value calls
 * start on the target cast to com.moengage.inapp.internal.widgets.a. The two finishing cases use
 * opposite transition pairs.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.activity.GetSupportActivity;
import com.alvorio.freehoroscope.astrology.R;

public final class OrdersNavClickListener implements View.OnClickListener {

    public final int action;

    /**
     * Typed as KeyEvent.Callback, which Activity implements; the cast in onClick must match the
     * action code.
     */
    public final KeyEvent.Callback target;

    public OrdersNavClickListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0 -> {
                YourOrdersActivity activity = (YourOrdersActivity) this.target;
                YourOrdersActivity.Companion companion = YourOrdersActivity.Companion;
                activity.startActivity(new Intent(activity, YourOrdersHelpActivity.class));
                // finish follows startActivity, so the orders screen leaves the back stack and
                // pressing back from help does not return to it.
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
            case 1 -> {
                GetSupportActivity activity = (GetSupportActivity) this.target;
                int n = GetSupportActivity.defaultFlag;
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
            }
            default -> {
                com.moengage.inapp.internal.widgets.a widget = (com.moengage.inapp.internal.widgets.a) this.target;
                widget.start();
            }
        }

    }
}

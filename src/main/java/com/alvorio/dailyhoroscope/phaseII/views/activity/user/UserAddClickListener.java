/*
 * A click listener that switches on mode. Mode 0 re-runs the UserAddActivity's own click handling
 * with its save layout, mode 1 starts the mantra purchase on a YourTodayFragment, and any other
 * mode hands the payload to Bank.r.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.payu.custombrowser.Bank;

public final class UserAddClickListener implements View.OnClickListener {
    /**
     * Decides the action and also the type the payload must have; a mismatch throws
     * ClassCastException when clicked.
     */
    public final int mode;
    public final Object payload;

    public UserAddClickListener(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
        case 0:
            // The same path as a tap on the screen's save button: validate, then save.
            UserAddActivity activity = (UserAddActivity) payload;
            activity.onClick(activity.binding.layoutUserAction);
            break;
        case 1:
            YourTodayFragment fragment = (YourTodayFragment) payload;
            Context context = YourTodayFragment.appContext;
            fragment.onPurchaseClick("mantra", "Mantra purchase", "purchase");
            break;
        default:
            Bank.r((Bank) payload);
            break;
        }
    }
}

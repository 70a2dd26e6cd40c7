/*
 * Lets one listener class serve two unrelated screens: the target is kept as a plain Object, and
 * the switch on the stored code decides how it is cast and used. Apart from the cast, the listener
 * holds no state and changes nothing itself; showWarningDialog() and scrollToView() do the work.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

/**
 * Type 0 shows a ShippingDetailsActivity's leave warning, and any other type scrolls a YourTodayFragment.
 * A mismatched target throws ClassCastException.
 */
public final class ShippingActionClickListener implements View.OnClickListener {
    /**
     * Only 0 is special, so every other value, negatives included, takes the fragment branch.
     */
    public final int type;
    public final Object target;

    public ShippingActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                final ShippingDetailsActivity activity = (ShippingDetailsActivity) target;
                final int DEFAULT_VALUE = ShippingDetailsActivity.DEFAULT_VALUE;
                activity.showWarningDialog();
                break;
            default:
                final YourTodayFragment fragment = (YourTodayFragment) target;
                fragment.scrollToView(fragment.panchangaLayout);
                break;
        }
    }
}

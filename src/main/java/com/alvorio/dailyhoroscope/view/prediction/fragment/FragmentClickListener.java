/*
 * Sends a click to one of two fragment handlers, chosen by the action code given to the
 * constructor.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.payu.custombrowser.Bank;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Action 0 needs a YourTodayFragment and calls onPurchaseClick with the moon sign
            // product key. Any other code casts the fragment to Bank and passes it, with the
            // clicked view, to Bank.u.
            case 0:
                ((YourTodayFragment) fragment).onPurchaseClick("moon_sign_prediction", "Moonsign purchase", "purchase");
                break;
            default:
                Bank.u((Bank) fragment, v);
        }
    }
}

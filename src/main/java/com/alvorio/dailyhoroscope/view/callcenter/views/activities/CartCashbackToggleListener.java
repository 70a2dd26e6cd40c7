/*
 * Reacts to the cart's cashback checkbox. Unchecking the box runs updateTotals, and so does
 * checking it while getCashbackEligible returns false. Checking it while that call returns true
 * sets the box back to unchecked and shows a short toast saying cashback can't be applied.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.widget.CompoundButton;
import android.widget.Toast;

public final class CartCashbackToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CallCenterCart cart;

    public CartCashbackToggleListener(CallCenterCart cart) {
        this.cart = cart;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (!this.cart.getCashbackEligible()) {
                this.cart.updateTotals();
            } else {
                (this.cart.getCashbackCheckBox() == null ? null : this.cart.getCashbackCheckBox()).setChecked(false);
                Toast.makeText(this.cart, "Cashback can't be applied for these products", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.cart.updateTotals();
        }
    }
}

/*
 * Stores a button's year text under "callcenter_bpyear" in shared preferences. It then dismisses
 * the year dialog and moves on to the cart's filtered profile dialog for the captured position,
 * product name and id.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;

public final class BirthYearSelectListener implements View.OnClickListener {
    public final CallCenterCart cart;
    public final Button birthYearButton;
    public final Dialog dialog;
    public final String productName;
    public final String productId;
    public final int position;

    public BirthYearSelectListener(CallCenterCart callCenterCart, Button button, Dialog dialog, String productName, String productId, int position) {
        this.cart = callCenterCart;
        this.birthYearButton = button;
        this.dialog = dialog;
        this.productName = productName;
        this.productId = productId;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The button label is taken as it stands, with no parsing, so the stored string is exactly
        // what the button shows.
        String year = this.birthYearButton.getText().toString();

        SharedPreferenceMethods.setToSharedPreference(cart, "callcenter_bpyear", year);

        this.dialog.dismiss();
        // The constructor arguments are passed through unchanged; nothing here depends on which
        // view was clicked.
        this.cart.showFilteredProfileDialog(this.position, this.productName, this.productId);
    }
}

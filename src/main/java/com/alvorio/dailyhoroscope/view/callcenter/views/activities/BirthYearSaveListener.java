/*
 * Saves the birth year shown on a button into shared preferences under "callcenter_bpyear". It
 * then closes the year dialog and asks the cart to show its filtered profile dialog for the stored
 * position, product name and product id.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;

public final class BirthYearSaveListener implements View.OnClickListener {
    public final CallCenterCart cart;
    public final Button birthYearButton;
    public final Dialog dialog;
    public final String productName;
    public final String productId;
    public final int position;

    public BirthYearSaveListener(CallCenterCart callCenterCart, Button button, Dialog dialog, String productName, String productId, int position) {
        this.cart = callCenterCart;
        this.birthYearButton = button;
        this.dialog = dialog;
        this.productName = productName;
        this.productId = productId;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The year is read from the button label at click time, so whatever text the label holds
        // is stored, even if it is empty or not a number.
        String year = this.birthYearButton.getText().toString();
        SharedPreferenceMethods.setToSharedPreference(this.cart, "callcenter_bpyear", year);

        this.dialog.dismiss();
        // The year is saved before the next dialog opens; position, name and id are the values
        // fixed when the listener was built.
        this.cart.showFilteredProfileDialog(this.position, this.productName, this.productId);
    }

}

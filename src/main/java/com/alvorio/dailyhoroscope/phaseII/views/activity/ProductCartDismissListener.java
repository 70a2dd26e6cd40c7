/*
 * Dismiss listener for the product cart screen that stores shouldShowDialog as false in shared
 * preferences and then dismisses the CartDialog it holds.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.DialogInterface;

import com.alvorio.dailyhoroscope.data.components.CartDialog;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;

public final class ProductCartDismissListener implements DialogInterface.OnDismissListener {
    public ProductCartDismissListener(ProductCartActivity activity, CartDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int initMarker = ProductCartActivity.initMarker;
        SharedPreferenceMethods.setBoolean(this.activity, "shouldShowDialog", false);
        // Closes the held CartDialog, which may not be the dialog passed in to onDismiss.
        this.dialog.dismiss();
    }

    public final CartDialog dialog;
    public final ProductCartActivity activity;
}

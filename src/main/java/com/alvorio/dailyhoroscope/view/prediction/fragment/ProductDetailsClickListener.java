/*
 * Opens the product details screen for a given SKU from a free-report dialog, then dismisses that
 * dialog.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails;

public final class ProductDetailsClickListener implements View.OnClickListener {
    public final YourTodayFragment fragment;
    public final String sku;
    public final Dialog dialog;

    public ProductDetailsClickListener(YourTodayFragment fragment, String sku, Dialog dialog) {
        this.fragment = fragment;
        this.sku = sku;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(YourTodayFragment.hostActivity, ProductDetails.class);
            intent.putExtra("source", "free_report_buy");
            intent.putExtra("sku", sku);
            // SKU LI sends the screen name product_promotion_video. Any other SKU, the empty one
            // included, is sent as its own screen name; for example, sku AB gives screen_name AB.
            if (!sku.equals("") && sku.equals("LI")) {
                intent.putExtra("screen_name", "product_promotion_video");
            } else {
                intent.putExtra("screen_name", sku);
            }
            fragment.startActivity(intent);
            // The dialog is dismissed only after the activity starts. If an earlier step throws,
            // the exception is only logged and the dialog stays open.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

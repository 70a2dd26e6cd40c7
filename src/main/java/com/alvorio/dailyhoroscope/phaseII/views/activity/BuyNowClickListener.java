/*
 * Handles a buy-now tap on the product cart screen by passing the stored product id, the activity
 * twice, its cart layout, an empty string, true and the tag "buy_now" to a new AddtoCartListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener;

public final class BuyNowClickListener implements View.OnClickListener {
    public final ProductCartActivity activity;
    public final String productId;

    public BuyNowClickListener(ProductCartActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        final String PRODUCT_SKU = productId;
        final int DEFAULT_CODE = ProductCartActivity.DEFAULT_CODE;
        // Each tap builds a new AddtoCartListener and calls its same-named method.
        new AddtoCartListener().AddtoCartListener(activity, activity, activity.binding.cartLayout, PRODUCT_SKU, "", true, "buy_now");
    }
}

/*
 * When the billing client's connection attempt finishes, queries purchases of the "subs" type and
 * routes the result to PurchaseQueryListener. That listener reaches the redemption helper and
 * context through this object's two fields. A lost connection is not acted on.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

public final class BillingSetupListener implements BillingClientStateListener {
    public final CouponCodeRedemption couponCodeRedemption;
    public final Context context;

    public BillingSetupListener(CouponCodeRedemption couponCodeRedemption, Context context) {
        this.couponCodeRedemption = couponCodeRedemption;
        this.context = context;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // The query is sent whatever billingResult reports. Any exception while building or
        // sending it is dropped, so stored subscription state stays as it was.
        try {
            QueryPurchasesParams.Builder paramsBuilder = new QueryPurchasesParams.Builder();
            paramsBuilder.a = "subs";
            couponCodeRedemption.billingClient.queryPurchasesAsync(new QueryPurchasesParams(paramsBuilder), new PurchaseQueryListener(this));
        } catch (Exception e) {

        }
    }

    @Override
    public void onBillingServiceDisconnected() {

    }
}

/*
 * Connection callback for the billing client held by InAppBilling, reading both the client and the
 * product type from that activity. The purchase query's results go to a PurchasesQueryListener
 * built on the same activity.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Once the billing client connects, queries the existing purchases of billing.purchaseType.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    public final InAppBilling billing;

    public BillingSetupListener(InAppBilling billing) {
        this.billing = billing;
    }

    /**
     * A disconnect is ignored, and nothing here reconnects or retries.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Any response code other than OK skips the purchase query without notice.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            BillingClient billingClient = billing.billingClient;
            // build() rejects a missing product type
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                    .setProductType(billing.purchaseType)
                    .build();
            billingClient.queryPurchasesAsync(params, new PurchasesQueryListener(billing));
        }
    }
}

package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Hears the purchases the store already holds for InAppBilling's product type (BillingSetupListener)
 * and settles each one as onPurchasesUpdated does, consumed or, for a subscription, acknowledged;
 * isPurchase false, since none of them is a new payment to report.
 */
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final InAppBilling billing;

    public PurchasesQueryListener(InAppBilling billing) {
        this.billing = billing;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        for (Purchase purchase : purchases) {
            billing.handlePurchase(purchase, purchase.a, !"subs".equals(billing.purchaseType), false);
        }
    }
}

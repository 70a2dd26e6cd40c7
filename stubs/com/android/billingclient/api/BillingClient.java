// Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: the billing client's public calls. The stand-in store answers NOT PAID: it owns no
 * purchases and every purchase flow ends cancelled. Only a test's own call,
 * {@link #addPurchaseForTest}, puts a purchase into it.
 */
public abstract class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    /** Purchases owned in the stand-in store, by product type; only tests fill it. */
    static final Map<String, List<Purchase>> OWNED = new HashMap<>();

    /** For tests only: the store owns this purchase of the given type ("inapp" or "subs"). */
    public static synchronized void addPurchaseForTest(String productType, Purchase purchase) {
        List<Purchase> purchases = OWNED.get(productType);
        if (purchases == null) {
            purchases = new ArrayList<>();
            OWNED.put(productType, purchases);
        }
        purchases.add(purchase);
    }

    /** For tests only: the store owns nothing again. */
    public static synchronized void clearPurchasesForTest() {
        OWNED.clear();
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void queryProductDetailsAsync(p params, ProductDetailsResponseListener listener);

    public abstract void consumeAsync(h params, i listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
}

// Stand-in for Google Play Billing: a purchase, kept as the JSON the store would send.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in: a purchase. Callers read the JSON text as field a and the parsed object as field c
 * (purchaseState, acknowledged, purchaseTime, productId). The stand-in store makes none: only a
 * test's own BillingClient.addPurchaseForTest hands one in.
 */
public class Purchase {
    public final String a;
    public final JSONObject c;

    public Purchase(String originalJson) throws JSONException {
        this.a = originalJson;
        this.c = new JSONObject(originalJson);
    }

    /** The order id. */
    public String a() {
        return c.optString("orderId");
    }

    /** The purchase token. */
    public String b() {
        return c.optString("purchaseToken", null);
    }
}

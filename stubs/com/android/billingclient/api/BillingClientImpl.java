// Stand-in for Google Play Billing: the billing client under its real class name.
package com.android.billingclient.api;

import android.content.Context;

/** Stand-in: the same client as d, for callers that listen with a PurchasesUpdatedListener. */
public final class BillingClientImpl extends d {
    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        super(context, listener::onPurchasesUpdated);
    }
}

// Stand-in for Google Play Billing: a is the app's minified AcknowledgePurchaseParams.
package com.android.billingclient.api;

public final class a extends AcknowledgePurchaseParams {

    /** The minified Builder; callers create it and drop it. */
    public static final class a_2 {
    }
}

// Stand-in for Google Play Billing: what to acknowledge. Callers set the purchase token as field a.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public String a;

    /** Callers create it and drop it; the token goes straight into the params. */
    public static final class Builder {
    }
}

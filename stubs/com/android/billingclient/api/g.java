// Stand-in for Google Play Billing: g is the app's minified spelling of BillingResult.
package com.android.billingclient.api;

/** Stand-in: BillingResult under its minified name; the stand-in client answers with these. */
public final class g extends BillingResult {
    public g(int responseCode) {
        super(responseCode);
    }
}

// Stand-in for Google Play Billing: b is the app's minified AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

public interface b {
    void a(g billingResult);
}

// Stand-in for Google Play Billing: i is the app's minified ConsumeResponseListener.
package com.android.billingclient.api;

public interface i {
    void a(g billingResult);
}

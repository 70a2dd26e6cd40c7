// Stand-in for Google Play Billing: h is the app's minified ConsumeParams (field a: purchase token).
package com.android.billingclient.api;

public final class h {
    public String a;
}

// Stand-in for Google Play Billing: o is the app's minified spelling of PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

public interface o {
    void onPurchasesUpdated(g billingResult, List<Purchase> purchases);
}

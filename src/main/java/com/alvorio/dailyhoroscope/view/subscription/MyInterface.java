/*
 * Callback that passes a chosen SKU and a value to its host, and that closes the activity.
 */
package com.alvorio.dailyhoroscope.view.subscription;

public interface MyInterface {
    void setSubscriptionItem(String sku, String value);
    void closeActivity();
}

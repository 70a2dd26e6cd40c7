/*
 * Callback pair telling a listener when a custom tabs service client connects or disconnects.
 */
package com.alvorio.dailyhoroscope.data.customTabsClasses;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient customTabsClient);
    void onServiceDisconnected();
}

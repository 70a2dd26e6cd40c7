package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

/**
 * Records a product screen view for the older features screen, through MoEngageEventTracker.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackScreen(Context context, String screenName, String sku) {
        MoEngageEventTracker.setProductScreenViewActions(context, screenName, "0", sku, "N/A");
    }
}

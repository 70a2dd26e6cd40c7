/*
 * One-time injection hook for YourOrdersActivity. When the context is ready and injection has not
 * run, it marks the owner injected and calls onRetry on the generated component cast to
 * RetryCallback.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class OrdersContextListener implements OnContextAvailableListener {

    public final HiltYourOrdersActivityBase owner;

    public OrdersContextListener(HiltYourOrdersActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltYourOrdersActivityBase activity = this.owner;
        if (!activity.injected) {
            // Setting the flag before the call makes any later context callback skip the block.
            activity.injected = true;
            RetryCallback callback = (RetryCallback) activity.generatedComponent();
            YourOrdersActivity ordersActivity = (YourOrdersActivity) activity;
            callback.onRetry();
        }
    }
}

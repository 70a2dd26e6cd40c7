/*
 * Injects the shipping-details activity once, through its Hilt component, when its context first
 * becomes available.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ShippingContextListener implements OnContextAvailableListener {
    public final HiltActivitySecond activity;

    public ShippingContextListener(HiltActivitySecond activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivitySecond activity = this.activity;
        // Inject only once, the first time a context becomes available
        if (!activity.injected) {
            // The flag is set first so that repeats are skipped. The cast assumes the
            // HiltActivitySecond is a ShippingDetailsActivity and that its component implements
            // ShippingDetailsCallback.
            activity.injected = true;
            ((ShippingDetailsCallback) activity.generatedComponent()).onShippingDetailsReady((ShippingDetailsActivity) activity);
        }
    }
}

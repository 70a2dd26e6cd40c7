/*
 * Injects the checkout activity once, through its Hilt component, when its context first becomes
 * available.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class CheckoutContextListener implements OnContextAvailableListener {
    public final HiltActivityFirst activity;

    public CheckoutContextListener(HiltActivityFirst activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivityFirst activity = this.activity;
        // Inject only once, the first time a context becomes available
        if (!activity.injected) {
            // The flag is set first. The cast assumes that the HiltActivityFirst passed in is a
            // CheckoutActivity and that its component implements CheckoutCallback.
            activity.injected = true;
            ((CheckoutCallback) activity.generatedComponent()).onCheckoutReady((CheckoutActivity) activity);
        }
    }
}

/*
 * Declares the single hook that receives a CheckoutActivity instance.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface CheckoutCallback {
    void onCheckoutReady(CheckoutActivity activity);
}

package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Receives the CartActivity instance once its component is ready.
 */
public interface CartCallback {
    void onCartReady(CartActivity activity);
}

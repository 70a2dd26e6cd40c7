/*
 * Declares the single callback through which a CartActivity instance is handed over.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface CartActivity_GeneratedInjector {
    void onCartReady(CartActivity activity);
}

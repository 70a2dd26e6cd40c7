package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Receives one CMLTProductDetails object through onProductDetails, returning nothing.
 */
public interface CMLTProductDetailsCallback {
    void onProductDetails(CMLTProductDetails product);
}

package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Receives one CMLTProductDetails per call through onProductDetails.
 */
public interface ProductDetailsCallback2 {
    void onProductDetails(CMLTProductDetails product);
}

/*
 * Declares one hook that is passed a ProductDetails instance to act on.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface ProductDetailsCallback {
    void onProductDetailsLoaded(ProductDetails activity);
}

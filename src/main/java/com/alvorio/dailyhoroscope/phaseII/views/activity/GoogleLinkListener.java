package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.LiveData;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;

/**
 * ComboProductDetails' Google link callback. The shrinker had merged an In-App Messaging callback
 * into this class; it is left out.
 */
public final class GoogleLinkListener implements GoogleSync.LoginCallback {
    /**
     * The ComboProductDetails.
     */
    public final Object target;

    public GoogleLinkListener(Object obj) {
        this.target = obj;
    }

    // Reloads the product list after sign-in.
    @Override // com.alvorio.dailyhoroscope.data.network.GoogleSync.LoginCallback
    public final void onLoginResult(String str) {
        ComboProductDetails comboProductDetails = (ComboProductDetails) this.target;
        // The items are cleared first so the reloaded products do not append to the old ones.
        comboProductDetails.getUserVarientsList().clear();
        LiveData products = comboProductDetails.getViewModel().getProducts();
        ProductsLoadedHandler productsCallback = new ProductsLoadedHandler(comboProductDetails);
        // Each login adds another observer, bound to the activity's lifecycle.
        products.observe(comboProductDetails, new FunctionObserver(productsCallback));
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.LiveData;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;

public final class GoogleLinkListener implements GoogleSync.LoginCallback, com.google.firebase.inject.a.a_2 {
    /**
     * A ComboProductDetails for the login callback and an l1 instance for b. Each instance serves
     * only one of the two roles.
     */
    public final Object target;

    public GoogleLinkListener(Object obj) {
        this.target = obj;
    }

    @Override // com.google.firebase.inject.a.a_2
    public final void b(com.google.firebase.inject.b provider) {
        com.google.firebase.inappmessaging.internal.l1 deferredTarget = (com.google.firebase.inappmessaging.internal.l1) this.target;
        deferredTarget.a = provider.get();
    }

    // Reloads the product list after sign-in.
    @Override // com.alvorio.dailyhoroscope.data.network.GoogleSync.LoginCallback
    public final void onLoginResult(String str) {
        ComboProductDetails comboProductDetails = (ComboProductDetails) this.target;
        // The items are cleared first so the reloaded products do not append to the old ones.
        comboProductDetails.productItems.clear();
        LiveData products = comboProductDetails.getViewModel().getProducts();
        ComboProductDetails.ProductsCallback productsCallback = new ComboProductDetails.ProductsCallback(comboProductDetails);
        // Each login adds another observer, bound to the activity's lifecycle.
        products.observe(comboProductDetails, new FunctionObserver(productsCallback));
    }
}

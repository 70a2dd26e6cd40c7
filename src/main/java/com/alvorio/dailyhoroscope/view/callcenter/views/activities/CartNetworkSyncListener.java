/*
 * Callback for the GoogleSync login result. The result string is ignored, and only network
 * availability decides the next step. With a connection it shows the progress bar and calls
 * loadProductsIfNeeded. Without one it hides the spinner, the scroll content and the payment
 * block, then passes the payment block to StaticMethods.retry.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.view.View;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;

public final class CartNetworkSyncListener implements GoogleSync.LoginCallback {
    public final CallCenterCart cart;

    public CartNetworkSyncListener(CallCenterCart cart) {
        this.cart = cart;
    }

    @Override
    public final void onLoginResult(String str) {
        if (StaticMethods.isNetworkAvailable(this.cart)) {
            this.cart.getProgressBar().setVisibility(View.VISIBLE);
            this.cart.loadProductsIfNeeded();
        } else {
            this.cart.getProgressBar().setVisibility(View.GONE);
            // The content and payment views are hidden before retry is called, so no cart data
            // stays visible while offline.
            this.cart.getNestedScroll().setVisibility(View.GONE);
            this.cart.getPaymentBlock().setVisibility(View.GONE);
            StaticMethods.retry(this.cart, this.cart.getPaymentBlock());
        }
    }
}

// Stand-in for Google Play Billing: d is the app's minified BillingClientImpl.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in: the billing client, talking to a store that answers NOT PAID. It connects at once,
 * lists the products asked for, finds no purchases unless a test added some, and ends every
 * purchase flow as cancelled. Answers arrive on the main thread, as the real client's do. The
 * minified members c(), d(listener) and a(params, listener) are the spellings InAppBilling calls.
 */
public class d extends BillingClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final o listener;
    private boolean connected;

    public d(Context context, o listener) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.listener = listener;
    }

    /** isReady. */
    public boolean c() {
        return isReady();
    }

    /** startConnection. */
    public void d(BillingClientStateListener stateListener) {
        startConnection(stateListener);
    }

    /** acknowledgePurchase. */
    public void a(a params, b ackListener) {
        g result = acknowledge(params.a);
        main.post(() -> ackListener.a(result));
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        main.post(() -> stateListener.onBillingSetupFinished(new g(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        g result = new g(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        List<Purchase> purchases = new ArrayList<>();
        if (connected) {
            synchronized (BillingClient.class) {
                List<Purchase> owned = OWNED.get(params.productType);
                if (owned != null) {
                    purchases.addAll(owned);
                }
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result, purchases));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        g result = acknowledge(params.a);
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result));
    }

    @Override
    public void queryProductDetailsAsync(p params, ProductDetailsResponseListener detailsListener) {
        // Details carry only the id and type asked for: the stand-in store has no catalogue.
        List<ProductDetails> details = new ArrayList<>();
        if (connected) {
            for (p.b product : params.products) {
                details.add(new ProductDetails(product.a, product.b));
            }
        }
        g result = new g(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        main.post(() -> detailsListener.onProductDetailsResponse(result, details));
    }

    @Override
    public void consumeAsync(h params, i consumeListener) {
        int code = BillingResponseCode.SERVICE_DISCONNECTED;
        if (connected) {
            code = BillingResponseCode.ITEM_NOT_OWNED;
            synchronized (BillingClient.class) {
                for (List<Purchase> owned : OWNED.values()) {
                    for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
                        if (Objects.equals(it.next().b(), params.a)) {
                            it.remove();
                            code = BillingResponseCode.OK;
                        }
                    }
                }
            }
        }
        g result = new g(code);
        main.post(() -> consumeListener.a(result));
    }

    /** The stand-in store sells nothing: every flow ends as cancelled by the user. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new g(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        main.post(() -> listener.onPurchasesUpdated(new g(BillingResponseCode.USER_CANCELED), Collections.emptyList()));
        return new g(BillingResponseCode.OK);
    }

    private g acknowledge(String purchaseToken) {
        if (!connected) {
            return new g(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        synchronized (BillingClient.class) {
            for (List<Purchase> owned : OWNED.values()) {
                for (Purchase purchase : owned) {
                    if (Objects.equals(purchase.b(), purchaseToken)) {
                        try {
                            purchase.c.put("acknowledged", true);
                        } catch (org.json.JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        return new g(BillingResponseCode.OK);
                    }
                }
            }
        }
        return new g(BillingResponseCode.ITEM_NOT_OWNED);
    }
}

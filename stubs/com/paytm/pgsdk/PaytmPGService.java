// Stand-in for Paytm's payment SDK (com.paytm.pgsdk), which no registry here serves.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in: the payment service. It takes no payment and calls no server: starting a transaction
 * reports it as cancelled by the user.
 */
public final class PaytmPGService {
    private PaytmOrder order;

    /** The production service. */
    public static PaytmPGService a() {
        return new PaytmPGService();
    }

    /** certificate: a client certificate, or null for none. */
    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParameters,
                                        PaytmPaymentTransactionCallback callback) {
        if (order == null) {
            throw new IllegalStateException("initialize the service with an order first");
        }
        new Handler(Looper.getMainLooper()).post(callback::onBackPressedCancelTransaction);
    }
}

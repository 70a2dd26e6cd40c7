// Stand-in for PayU Checkout Pro (in.payu:payu-checkout-pro), which no registry here serves.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

/** Stand-in: the checkout takes no payment; opening it reports a cancel before any transaction. */
public final class PayUCheckoutPro {
    private PayUCheckoutPro() {
    }

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProConfig config,
                            PayUCheckoutProListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentCancel(false));
    }
}

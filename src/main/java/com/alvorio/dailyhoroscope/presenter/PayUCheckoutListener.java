/*
 * PayUGateway passes this object to PayU CheckoutPro as its callback, and it shares the gateway's
 * progress dialog with HashGenerationResponseListener. When the SDK asks for a hash, it posts the
 * hash string to the app server and lets HashGenerationResponseListener answer the SDK. Cancel and
 * failure close the dialog. Success stores the SDK response map in the gateway's payuResponse.
 * Errors and WebView setup are ignored.
 */
package com.alvorio.dailyhoroscope.presenter;

import android.app.ProgressDialog;
import android.webkit.WebView;

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.payu.base.models.ErrorResponse;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PayUCheckoutListener implements PayUCheckoutProListener {
    public final ProgressDialog dialog;
    public final PayUGateway gateway;

    public PayUCheckoutListener(PayUGateway gateway, ProgressDialog dialog) {
        this.gateway = gateway;
        this.dialog = dialog;
    }

    @Override
    public final void generateHash(HashMap hashParamMap, final PayUHashGenerationListener hashGenerationListener) {
        // hashString and hashName must both be present and non-null; otherwise no request is sent
        // and the SDK's hash listener is never answered.
        if (hashParamMap.containsKey("hashString") && hashParamMap.get("hashString") != null && hashParamMap.containsKey("hashName") && hashParamMap.get("hashName") != null) {
            try {
                // Blocks the calling thread for one second before sending the request, and
                // swallows any interrupt.
                Thread.sleep(1000);
            } catch (Exception ignored) {
            }
            String hashName = (String) hashParamMap.get("hashName");
            // The request carries hash_string plus an rt value that StaticMethods.md5 computes
            // from a fixed action name.
            HashMap hashMap = MapsKt.hashMapOf(new Pair<>("hash_string", (String) hashParamMap.get("hashString")));
            String encryptedRequest = StaticMethods.md5("GET_PAYU_HASH");
            hashMap.put("rt", encryptedRequest);
            // The gateway's mActivity must already be set, which startPaymentFlow does before
            // checkout opens.
            new VolleyClientHelper(new HashGenerationResponseListener(this, hashName, hashGenerationListener)).getData(gateway.mActivity, "https://apps.vendor.example/app/appcontroller.php", hashMap);
        }

    }

    @Override
    public final void setWebViewProperties(WebView webView, Object obj) {

    }


    @Override
    public final void onPaymentCancel(boolean isTxnInitiated) {
        ProgressDialog progressDialog = this.dialog;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public final void onError(ErrorResponse errorResponse) {

    }

    @Override
    public final void onPaymentSuccess(Object response) {
        // Relies on the SDK passing a HashMap, since any other type throws ClassCastException.
        // payuResponse is created in PayUGateway.callGetHash before checkout opens.
        this.gateway.payuResponse.response = (HashMap) response;

    }

    @Override
    public final void onPaymentFailure(Object response) {
        ProgressDialog progressDialog = this.dialog;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
}

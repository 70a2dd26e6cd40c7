/*
 * Receives the result of a Retrofit purchase call for one product id. Both outcomes first dismiss
 * the shared progress dialog if it is showing. A 2xx response calls the page's completeAppPurchase
 * with the id. A non-2xx response, or a failed call while the fragment's activity is neither
 * finishing nor destroyed, shows the fragment's payment error for that id.
 */
package com.alvorio.module.findastro;

import android.app.Dialog;
import android.webkit.WebView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PurchaseCallback implements Callback<ResponseBody> {
    public final FindAstroWebFragment owner;
    public final String productId;

    public PurchaseCallback(FindAstroWebFragment owner, String productId) {
        this.owner = owner;
        this.productId = productId;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        FindAstroWebFragment instance = FindAstroWebFragment.instance;
        FindAstroWebFragment fragment = this.owner;
        String prodId = this.productId;
        Dialog dialog = FindAstroState.progressDialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed() && !fragment.getActivity().isFinishing()) {
            fragment.showPaymentError(prodId);
        }
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        FindAstroWebFragment instance = FindAstroWebFragment.instance;
        FindAstroWebFragment fragment = this.owner;
        String prodId = this.productId;
        Dialog dialog = FindAstroState.progressDialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        boolean isSuccessful = response.isSuccessful();
        if (isSuccessful) {
            String.valueOf(response.body());
            WebView webView = FindAstroState.webView;
            // The id goes in unquoted, so the page gets it as a JavaScript literal: id 42 becomes
            // completeAppPurchase(42).
            webView.loadUrl("javascript:completeAppPurchase(" + prodId + ")");
        } else {
            fragment.showPaymentError(prodId);
        }
    }
}

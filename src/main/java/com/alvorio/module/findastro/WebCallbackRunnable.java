package com.alvorio.module.findastro;

import android.webkit.WebView;

/**
 * kind 0 expects a String product id in payload. The shrinker had merged a Sentry callback into
 * this class as the other kind; it is left out.
 */
public final class WebCallbackRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public WebCallbackRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        WebView webView = null;
        switch (this.kind) {
            case 0: {
                String prodId = (String) this.payload;
                FindAstroWebFragment instance = FindAstroWebFragment.instance;
                webView = FindAstroState.webView;
                // The product id is concatenated directly into the JavaScript call. It must
                // already be a valid JavaScript expression, such as a number or a quoted string.
                webView.loadUrl("javascript:cantInitiateAppPurchase(" + prodId + ")");
                return;
            }
        }
    }
}

// Stand-in for PayU Checkout Pro: how the checkout screen looks and behaves.
package com.payu.checkoutpro.models;

/** Stand-in: holds the settings PayUGateway makes; the stand-in checkout shows no screen. */
public final class PayUCheckoutProConfig {
    private String merchantName;
    private int merchantLogo;
    private boolean autoApprove;
    private int merchantResponseTimeout;

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantLogo(int merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    public void setMerchantResponseTimeout(int merchantResponseTimeout) {
        this.merchantResponseTimeout = merchantResponseTimeout;
    }
}

// Stand-in for PayU Checkout Pro: an error reported to the checkout listener.
package com.payu.base.models;

/** Stand-in: the app only receives this type; the stand-in checkout reports no errors. */
public final class ErrorResponse {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

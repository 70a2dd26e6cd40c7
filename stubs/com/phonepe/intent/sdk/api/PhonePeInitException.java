// Stand-in for PhonePe's intent SDK: the SDK cannot start a payment.
package com.phonepe.intent.sdk.api;

public final class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}

package com.alvorio.dailyhoroscope.data.components;

import android.content.Context;

/**
 * The message dialog after a web payment: the message followed by the payment's order id.
 */
public class PaymentSuccessDialog extends CartDialog {
    public PaymentSuccessDialog(Context context, String message, String heading, String orderId) {
        super(context, message.isEmpty() ? orderId : message + "\n" + orderId, heading);
    }
}

package com.alvorio.dailyhoroscope.view.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The payment status dialog of the Paytm checksum screen: a progress dialog whose text turns into
 * the outcome message.
 */
public class PaymentDialogHelper extends ProgressDialog {
    public PaymentDialogHelper(Context context) {
        super(context);
    }

    public void showSuccessMessage(String message) {
        setMessage(message);
        show();
    }
}

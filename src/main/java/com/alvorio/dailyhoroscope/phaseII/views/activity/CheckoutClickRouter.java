package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.alvorio.dailyhoroscope.databinding.PaymentRetryDialogBinding;

/**
 * switching_field 0 resubmits the payment in CheckoutActivity. The shrinker had merged PhonePe
 * SDK internals (opening a UPI app) into this class as the other value; they are left out.
 */
public final class CheckoutClickRouter implements View.OnClickListener {
    public CheckoutClickRouter(int index, Object obj, Object obj2) {
        super();
        this.switching_field = index;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                Object targetObject = this.target;
                CheckoutActivity checkoutActivity = (CheckoutActivity) targetObject;
                Object extraObject = this.extra;
                PaymentRetryDialogBinding paymentRetryDialogBinding = (PaymentRetryDialogBinding) extraObject;
                // The label passed is read from the retry dialog's heading at click time.
                checkoutActivity.onPaymentSelected(checkoutActivity.paymentMethod, paymentRetryDialogBinding.tvPgHeading.getText().toString());
                AppCompatDialog dialog = checkoutActivity.paymentOptionsDialog;
                // The options dialog may not have been created, hence the null check.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    // Selects which action onClick performs.
    public final int switching_field;

    /**
     * The CheckoutActivity in case 0.
     */
    public final Object target;

    public final Object extra;
}

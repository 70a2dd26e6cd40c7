/*
 * Checks that a payment-failed layout contains its five required child views and keeps only the
 * root and the call text. It implements no ViewBinding interface, so it has no getRoot.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class PaymentFailedBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView callText;

    public PaymentFailedBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull TextView callText) {
        this.rootView = rootView;
        this.callText = callText;
    }

    @NonNull
    public static PaymentFailedBinding bind(@NonNull ConstraintLayout root) {
        // id always names the view being checked, so the exception reports the first one missing;
        // if support_layout is absent, the message names it and txtCall, txtName and txt_or are
        // never looked up.
        int id;
        id = R.id.payment_failed_layout;
        // The payment_failed_layout, support_layout, txtName and txt_or lookups are only tested
        // for null and then dropped.
        if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.payment_failed_layout) != null) {
            id = R.id.support_layout;
            if ((CardView) ViewBindings.findChildViewById(root, R.id.support_layout) != null) {
                id = R.id.txtCall;
                TextView callText = (TextView) ViewBindings.findChildViewById(root, R.id.txtCall);
                if (callText != null) {
                    id = R.id.txtName;
                    if ((TextView) ViewBindings.findChildViewById(root, R.id.txtName) != null) {
                        id = R.id.txt_or;
                        if ((TextView) ViewBindings.findChildViewById(root, R.id.txt_or) != null) {
                            return new PaymentFailedBinding(root, callText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

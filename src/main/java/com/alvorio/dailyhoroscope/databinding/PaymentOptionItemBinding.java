package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse;

/**
 * Base data binding for a payment option item. The concrete subclass moves mPaymentOption into the
 * views.
 */
public abstract class PaymentOptionItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ImageView image;
    /**
     * Last value passed to setPaymentOption; may be null.
     */
    public PaymentOptionResponse mPaymentOption;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public PaymentOptionItemBinding(Object _bindingComponent, View _root,
                                    ImageView image, CardView cardView, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.image = image;
        this.cardView = cardView;
        this.titleText = titleText;
    }

    /**
     * null is accepted and clears the image and title in the implementation.
     */
    public abstract void setPaymentOption(@Nullable PaymentOptionResponse paymentOption);
}

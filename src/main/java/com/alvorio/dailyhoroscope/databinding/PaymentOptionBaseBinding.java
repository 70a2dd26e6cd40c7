/*
 * Abstract data-binding base for a payment option card, holding five views and the current
 * PaymentOptionResponse. PaymentOptionBindingImpl fills the views on each rebind: the image into
 * iconImage, the title into both title and txtPaymentOptionHeading, and the description into
 * txtPaymentOptionDescription, clearing them all when the option is null.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse;

public abstract class PaymentOptionBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public final ImageView iconImage;

  public final CardView layout;

  public final TextView title;

  public final TextView txtPaymentOptionDescription;

  public final TextView txtPaymentOptionHeading;

  /**
   * PaymentOptionBindingImpl's setter stores this and schedules a rebind; writing the field
   * directly leaves the views unchanged until something else triggers one.
   */
  public PaymentOptionResponse mPaymentOption;

  public PaymentOptionBaseBinding(Object _bindingComponent, View _root,
      ImageView iconImage, CardView layout, TextView title, TextView txtPaymentOptionDescription,
      TextView txtPaymentOptionHeading) {
    // Zero local observable fields, so only the setter's dirty flag drives updates.
    super(_bindingComponent, _root, 0);
    this.iconImage = iconImage;
    this.layout = layout;
    this.title = title;
    this.txtPaymentOptionDescription = txtPaymentOptionDescription;
    this.txtPaymentOptionHeading = txtPaymentOptionHeading;
  }

  public abstract void setPaymentOption(PaymentOptionResponse paymentOption);
}

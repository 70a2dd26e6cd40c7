/*
 * Abstract data-binding base for a coupon item: it holds five views and the current Coupon, and
 * leaves setCoupon to a subclass that moves coupon data into the views. It passes zero local
 * observable fields to ViewDataBinding, so changes reach the views only through the subclass's
 * setter and rebind.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.Coupon;

public abstract class CouponBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public final AppCompatButton btnApply;

  public final FrameLayout couponLayout;

  public final TextView txtCouponDesc;

  public final TextView txtCouponName;

  public final TextView txtExpired;

  /**
   * In CouponBindingImpl, setCoupon stores this and also marks the binding dirty and requests a
   * rebind; assigning the field directly does neither.
   */
  public Coupon mCoupon;

  public CouponBaseBinding(Object _bindingComponent, View _root,
      AppCompatButton btnApply, FrameLayout couponLayout, TextView txtCouponDesc,
      TextView txtCouponName, TextView txtExpired) {
    // The 0 is the count of local observable fields, so none is ever registered for change
    // tracking.
    super(_bindingComponent, _root, 0);
    this.btnApply = btnApply;
    this.couponLayout = couponLayout;
    this.txtCouponDesc = txtCouponDesc;
    this.txtCouponName = txtCouponName;
    this.txtExpired = txtExpired;
  }

  public abstract void setCoupon(Coupon coupon);
}

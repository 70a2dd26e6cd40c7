/*
 * Handles the two outcomes of a coupon dialog for a ProductCartActivity. On confirm, it writes the
 * stored coupon text into the coupon field, removes three saved coupon preference keys, then calls
 * applyCouponFromInput(). On cancel, it does nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.databinding.CouponRewardBinding;
import com.alvorio.dailyhoroscope.view.helper.CouponDialog;

public final class CouponDialogCallback implements CouponDialog.CouponDialogListener {
    public final ProductCartActivity activity;
    public final String couponText;

    public CouponDialogCallback(ProductCartActivity productCartActivity, String str) {
        this.activity = productCartActivity;
        this.couponText = str;
    }

    @Override
    public final void onConfirm() {
        ProductCartActivity productCartActivity = this.activity;
        CouponRewardBinding couponRewardBinding = productCartActivity.couponBinding;
        if (couponRewardBinding == null) {
            couponRewardBinding = null;
        }
        // The field is filled before applyCouponFromInput() is called, so the apply step runs only
        // after the field holds couponText.
        couponRewardBinding.txtCoupon.setText(this.couponText);
        SharedPreferenceMethods.removeSharedPreference(productCartActivity, "couponDetails");
        SharedPreferenceMethods.removeSharedPreference(productCartActivity, "deepLinkCoupon");
        SharedPreferenceMethods.removeSharedPreference(productCartActivity, "notification_coupon");
        productCartActivity.applyCouponFromInput();
    }

    /**
     * Cancel leaves both the field and the saved preferences unchanged.
     */
    @Override
    public final void onCancel() {
    }
}

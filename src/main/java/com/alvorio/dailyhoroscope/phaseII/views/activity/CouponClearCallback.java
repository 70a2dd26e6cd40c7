/*
 * Coupon dialog listener for the cart. On confirm it puts the chosen code in the coupon field,
 * removes the three stored coupon preferences, and then refreshes the cart.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.databinding.CouponRewardBinding;
import com.alvorio.dailyhoroscope.view.helper.CouponDialog;

public final class CouponClearCallback implements CouponDialog.CouponDialogListener {
    public final String couponCode;
    public final CartActivity activity;

    public CouponClearCallback(CartActivity activity, String couponCode) {
        this.activity = activity;
        this.couponCode = couponCode;
    }

    @Override
    public final void onConfirm() {
        CartActivity activity1 = this.activity;
        CouponRewardBinding binding = activity1.couponRewardBinding;
        (binding == null ? null : binding).txtCoupon.setText(this.couponCode);
        // These keys are all removed before refreshCart, so the refresh runs only after every
        // stored coupon value is gone.
        SharedPreferenceMethods.removeSharedPreference(activity1, "couponDetails");
        SharedPreferenceMethods.removeSharedPreference(activity1, "deepLinkCoupon");
        SharedPreferenceMethods.removeSharedPreference(activity1, "notification_coupon");
        activity1.refreshCart();
    }

    /**
     * Cancelling leaves the coupon field and the stored coupons unchanged.
     */
    @Override
    public final void onCancel() {}
}

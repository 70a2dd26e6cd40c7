/*
 * Handles the confirm button of the prediction home screen's coupon dialog. It removes the stored
 * notification coupon and then opens a cart screen that carries the fragment's deep-link action
 * and deep-link data.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Intent;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.view.helper.CouponDialog.CouponDialogListener;

public final class CartRedirectListener implements CouponDialogListener {
    public final PredictionHomeFragment fragment;

    public CartRedirectListener(PredictionHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        PredictionHomeFragment homeFragment = this.fragment;
        Intent intent;
        // The coupon key is removed before the branch below, so it is cleared whichever cart
        // screen opens.
        SharedPreferenceMethods.removeSharedPreference(homeFragment.context, "notification_coupon");
        RemoteConfigUtils.INSTANCE.getClass();
        // Remote config variant 1 opens ProductCartActivity. Any other value, such as 0 or 2,
        // opens CartActivity.
        if (RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1) {
            intent = new Intent(homeFragment.context, ProductCartActivity.class);
        } else {
            intent = new Intent(homeFragment.context, CartActivity.class);
        }
        // The intent is stored on the fragment, so each confirm replaces the fragment's intent
        // field.
        homeFragment.intent = intent;
        homeFragment.intent.putExtra("deepLinkAction", homeFragment.deepLinkAction);
        homeFragment.intent.putExtra("deepLinkData", homeFragment.deepLinkData);
        homeFragment.context.startActivity(homeFragment.intent);
    }

    /**
     * Cancelling leaves the coupon and the screen as they are.
     */
    @Override
    public void onCancel() {

    }
}

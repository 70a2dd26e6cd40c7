package com.alvorio.dailyhoroscope.phaseII.viewmodel;

import com.alvorio.dailyhoroscope.view.helper.CouponCodeRedemption;

/**
 * Hands the launcher's view model to CouponCodeRedemption, which stores the coupon purchase state
 * through its context.
 */
public final class SubscriptionStatusListener implements CouponCodeRedemption.SubscriptionResponse {
    public final LauncherViewModel viewModel;

    public SubscriptionStatusListener(LauncherViewModel viewModel) {
        this.viewModel = viewModel;
    }
}

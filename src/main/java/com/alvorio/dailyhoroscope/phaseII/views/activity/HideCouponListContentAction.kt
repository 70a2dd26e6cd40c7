package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

/**
 * Handles the UI action to hide the coupon list content.
 */
class HideCouponListContentAction(private val couponListActivity: CouponListActivity){
    /**
     * Loading state: the list and app bar are hidden and only the progress bar shows until
     * ShowCouponListContentAction reverses it.
     */
    fun run() {
        couponListActivity.binding.listContainer.visibility = View.GONE
        couponListActivity.binding.listView.visibility = View.GONE
        couponListActivity.toolbarBinding.appBar.visibility = View.GONE
        couponListActivity.binding.progressBar.visibility = View.VISIBLE
    }
}

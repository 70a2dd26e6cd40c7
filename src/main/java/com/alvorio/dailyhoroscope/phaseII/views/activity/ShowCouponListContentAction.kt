package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

/**
 * Handles the UI action to show the coupon list content.
 */
class ShowCouponListContentAction(private val couponListActivity: CouponListActivity){
    /**
     * Reverses HideCouponListContentAction: the list and app bar come back and the progress bar is
     * removed.
     */
    fun run() {
        couponListActivity.binding.listContainer.visibility = View.VISIBLE
        couponListActivity.binding.listView.visibility = View.VISIBLE
        couponListActivity.toolbarBinding.appBar.visibility = View.VISIBLE
        couponListActivity.binding.progressBar.visibility = View.GONE
    }
}

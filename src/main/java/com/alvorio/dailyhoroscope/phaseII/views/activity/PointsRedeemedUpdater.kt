/*
 * Updates the cart's coupon and payable sections after reward points are redeemed. The
 * apply-cashback button is replaced by the cashback-points button plus a close icon, the redeemed
 * text is filled from the points_redeemed string, and the total, discount and cashback rows are
 * shown.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.ForegroundRateLogger
import com.alvorio.freehoroscope.astrology.R

class PointsRedeemedUpdater(
    private val activity: ProductCartActivity,
    private val points: Double
) {
    fun invoke() {
        val couponBinding = activity.couponBinding
        val btnApplyCashback = couponBinding?.btnApplyCashback
        val gone = View.GONE
        btnApplyCashback?.visibility = gone
        val btnCashbackPoints = activity.couponBinding?.btnCashbackPoints
        btnCashbackPoints?.visibility = View.VISIBLE
        val imgRewardClose = activity.couponBinding?.imgRewardClose
        imgRewardClose?.visibility = View.VISIBLE
        val txtRedeemed = activity.couponBinding?.txtRedeemed
        val formatString = activity.getString(R.string.points_redeemed)
        ForegroundRateLogger.setFormattedText(arrayOf<Any>(points), 1, formatString, txtRedeemed)
        val totalLayout = activity.payableBinding?.totalLayout
        totalLayout?.visibility = View.VISIBLE
        val maxOrder = activity.payableBinding?.payableTotalText
        // The total is paymentAmount plus the redeemed points, turned into text by string
        // concatenation. For example, 450.0 and 50.0 display as 500.0, with no rounding or
        // currency added.
        maxOrder?.text = "" + (activity.paymentAmount + points)
        val discountRow = activity.payableBinding?.discountRow
        discountRow?.visibility = View.VISIBLE
        val cashbackRow = activity.payableBinding?.cashbackRow
        cashbackRow?.visibility = View.VISIBLE
    }
}

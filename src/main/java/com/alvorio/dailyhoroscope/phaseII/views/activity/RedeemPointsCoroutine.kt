/*
 * Resets the cart's reward section to its apply state. It shows the apply-cashback button, hides
 * the points button and the close icon, and sets the apply-points text to zero points.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.ForegroundRateLogger
import com.alvorio.freehoroscope.astrology.R

internal class RedeemPointsCoroutine(private val cartActivity: CartActivity) {
    operator fun invoke() {
        cartActivity.couponRewardBinding!!.btnApplyCashback.visibility = View.VISIBLE
        cartActivity.couponRewardBinding!!.btnCashbackPoints.visibility = View.GONE
        cartActivity.couponRewardBinding!!.imgRewardClose.visibility = View.GONE
        // Formats the redeem_points string with the single argument "0" into txtApplyPoints.
        ForegroundRateLogger.setFormattedText(arrayOf("0"), 1, cartActivity.getString(R.string.redeem_points), cartActivity.couponRewardBinding!!.txtApplyPoints)
    }
}

/*
 * Switches the cart screen into its points-redeemed state. In the coupon-reward panel it hides the
 * apply button, shows the cashback and close controls, and fills txtRedeemed through
 * ForegroundRateLogger.setFormattedText. It then makes the cart's redeemed-points row and
 * apply-points controls visible.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.ForegroundRateLogger
import com.alvorio.freehoroscope.astrology.R

internal class RedeemedPointsUpdate(
    private val cartActivity: CartActivity,
    private val amount: Double
) {
    fun update() {
        cartActivity.couponRewardBinding.apply {
            btnApplyCashback.visibility = View.GONE
            btnCashbackPoints.visibility = View.VISIBLE
            imgRewardClose.visibility = View.VISIBLE
            ForegroundRateLogger.setFormattedText(
                arrayOf(amount), 1, cartActivity.getString(R.string.points_redeemed), txtRedeemed
            )
        }
        cartActivity.cartBinding.apply {
            redeemedPointsLayout.visibility = View.VISIBLE
            // The shown text is whatever redeemablePoints + amount evaluates to for
            // redeemablePoints' type.
            redeemedPointsText.text = cartActivity.cartViewModel.redeemablePoints + amount
            pointsLayout.visibility = View.VISIBLE
            applyPointsButton.visibility = View.VISIBLE
        }
    }
}

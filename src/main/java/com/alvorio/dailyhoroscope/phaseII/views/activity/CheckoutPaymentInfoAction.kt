/*
 * Sends one Branch payment-info event labelled "pgSelection", combining the constructor's type, id
 * and status with the CheckoutActivity's payment method and total amount.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker

/**
 * Tracks the payment info event for the payment gateway selection.
 */
class CheckoutPaymentInfoAction(
    private val checkoutActivity: CheckoutActivity,
    private val paymentType: String,
    private val paymentId: String,
    private val paymentStatus: String
) {
    /**
     * The activity's values are read at call time, so the payment method and total must already be
     * set.
     */
    fun run() {
        BranchEventTracker.setPaymentInfoEvent(
            checkoutActivity,
            "pgSelection",
            paymentType,
            checkoutActivity.paymentMethod,
            paymentId,
            checkoutActivity.totalAmount,
            paymentStatus
        )
    }
}

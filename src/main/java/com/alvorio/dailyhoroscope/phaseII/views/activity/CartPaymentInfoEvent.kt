/*
 * Reports a "pgSelection" payment-info event through BranchEventTracker. It pairs the gateway,
 * currency and payment ID fixed at construction with the cart activity's paymentAmount and orderId
 * as they are when update runs.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker

class CartPaymentInfoEvent(
    private val activity: CartActivity,
    private val paymentGateway: String,
    private val paymentCurrency: String,
    private val paymentId: String
) {

    fun update() {
        BranchEventTracker.setPaymentInfoEvent(
            activity,
            "pgSelection",
            paymentGateway,
            activity.paymentAmount,
            paymentCurrency,
            activity.orderId,
            paymentId
        )
    }
}

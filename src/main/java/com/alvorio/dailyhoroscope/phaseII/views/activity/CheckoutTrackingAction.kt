/*
 * Records a checkout through three tracker calls: a Firebase click event, a Firebase
 * gateway-selection event and a MoEngage make-payment event. All of them draw on the
 * CheckoutActivity's cashback, payment method and total.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

/**
 * Handles tracking for various checkout events.
 */
class CheckoutTrackingAction(private val checkoutActivity: CheckoutActivity) {
    fun run() {
        // Tracking checkout click event
        var firebaseProperties = arrayOf("payment_checkout", "scr_checkout", checkoutActivity.cashbackAmount ?: "")
        checkoutActivity.firebaseTracker.track(checkoutActivity, FirebaseTracker.MCA_CLICK, firebaseProperties)

        // Tracking payment gateway selection and make payment events
        firebaseProperties = arrayOf("pg_selection_checkout", "scr_pg_selection", checkoutActivity.cashbackAmount ?: "", checkoutActivity.paymentMethod)
        // The array variable is reused, so this event carries four properties where the click
        // event carried three.
        checkoutActivity.firebaseTracker.track(checkoutActivity, FirebaseTracker.MCA_PG_SELECTION, firebaseProperties)
        MoEngageEventTracker.setBuyNowMakePayment(checkoutActivity, checkoutActivity.cashbackAmount, checkoutActivity.totalAmount, checkoutActivity.paymentMethod)
    }
}

/*
 * Sends one checkout step to two trackers: a Firebase payment-gateway selection event, then a
 * MoEngage buy-now payment event.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class CheckoutEventLambda(
    val paymentMethod: String,
    val itemId: String,
    val viewModel: CartEventsViewModel,
    val price: String
) {

    public fun invoke() {

        // The event array holds two fixed labels followed by the chosen payment method and the
        // item id.
        viewModel.firebaseTracker.track(
            viewModel.context,
            FirebaseTracker.MCA_PG_SELECTION,
            arrayOf("pg_selection_checkout",
            "scr_pg_selection",
            paymentMethod, itemId)
        )

        MoEngageEventTracker.setBuyNowMakePayment(
            viewModel.context,
            paymentMethod, price, itemId
        )

    }
}

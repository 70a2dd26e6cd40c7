/*
 * Packs a cart total and user details into a Firebase Analytics bundle and hands it, with rptLang,
 * to the view model's analytics tracker.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.os.Bundle
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.google.firebase.analytics.FirebaseAnalytics

internal fun runCartPurchaseEvent(finalPrice: Double, viewModel: ProductCartViewModel,
                                  userName: String, placeJSON: String,
                                  rptLang: String){
    val eventBundle = Bundle()
    eventBundle.apply {
        putString(FirebaseAnalytics.Param.AFFILIATION, userName)
        // Currency is fixed to INR, so finalPrice is always reported as rupees.
        putString(FirebaseAnalytics.Param.CURRENCY, "INR")
        putString(FirebaseAnalytics.Param.TRANSACTION_ID, "Cart Activity")
        putDouble(FirebaseAnalytics.Param.VALUE, finalPrice)
        putString("coupon", placeJSON)
        // campaign takes the user name stored for viewModel.context, which may differ from the
        // userName argument put under AFFILIATION.
        putString("campaign", StaticMethods.getUserName(viewModel.context))
    }
    viewModel.analytics.trackEvents(viewModel.context, rptLang, eventBundle)
}

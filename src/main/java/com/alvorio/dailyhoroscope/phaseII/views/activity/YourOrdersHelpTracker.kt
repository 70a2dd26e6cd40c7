/*
 * Logs one Firebase Your Orders link-success event with the fixed parameters "none" and "Your
 * Orders".
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker

class YourOrdersHelpTracker(private val activity: YourOrdersHelpActivity) {
    fun track() {
        val value = arrayOf("none", "Your Orders")
        activity.firebaseTracker.track(activity, FirebaseTracker.MCA_YOUR_ORDERS_LINK_SUCCESS, value)
    }
}

/*
 * Suspending UI step for the order help screen that reveals the support and mail layouts and the
 * app bar, then hides the orders progress indicator.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class YourOrdersViewUpdater(private val activity: YourOrdersHelpActivity) {
    suspend fun run() {
        activity.binding.layoutSupport.visibility = View.VISIBLE
        activity.binding.layoutMail.visibility = View.VISIBLE
        (activity.toolbarBinding.appBar as AppBarLayout).visibility = View.VISIBLE
        activity.binding.progressOrders.visibility = View.GONE
    }
}

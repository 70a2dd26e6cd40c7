/*
 * Suspending task that switches the orders-help screen into a loading state by hiding the mail
 * layout, the support layout and the app bar, then showing the orders progress indicator.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineScope

class YourOrdersHelpVisibilityTask(
    private val activity: YourOrdersHelpActivity
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each !! throws a NullPointerException if the binding or toolbar binding has not been set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding!!.layoutMail.visibility = View.GONE
        activity.binding!!.layoutSupport.visibility = View.GONE
        (activity.toolbarBinding!!.appBar as AppBarLayout).visibility = View.GONE
        activity.binding!!.progressOrders.visibility = View.VISIBLE
    }
}

/*
 * Handles the checkout screen's button by choosing where to go next and then closing checkout. A
 * call-center checkout either clears the stored call-center data and returns to the launcher, or
 * reopens the call-center cart with the order id and SKU. Any other checkout routes on the last
 * entry of phonePaymentOptions. Each target starts with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel
import com.alvorio.dailyhoroscope.view.prediction.activity.CouplesReportActivity
import com.alvorio.freehoroscope.astrology.R

class CheckoutButtonClickListener(
    private val activity: CheckoutActivity,
    private val fromCallCenter: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The view model's isCallCenter flag picks the outer branch. Inside it, fromCallCenter,
        // fixed at construction, chooses between going home and going back to the call-center
        // cart.
        val showHomeScreen = activity.checkoutViewModel.isCallCenter
        if (showHomeScreen) {
            if (fromCallCenter) {
                val callCenterViewModel =
                    ViewModelProvider(activity).get(
                        CallCenterViewModel::class.java
                    )
                val databaseHandler = DatabaseHandler.getInstance(activity)
                CallCenterViewModel.clearCallCenterData(activity, databaseHandler)
                val homeScreenIntent =
                    Intent(
                        activity, LauncherActivity::class.java
                    )
                homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Marks the launcher's drawer as open through its shared instance. Any exception
                // from this is swallowed, so navigation still goes ahead.
                try {
                    val rootActivity = LauncherActivity.getInstance()
                    rootActivity.isDrawerOpen = true
                } catch (ignored: Exception) {
                }
                activity.startActivity(homeScreenIntent)
            } else {
                val homeScreenIntent =
                    Intent(
                        activity, CallCenterCart::class.java
                    )
                homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The order id travels under the key "rptLang" and the product SKU under
                // "selectedSku".
                homeScreenIntent.putExtra("rptLang", activity.orderId)
                homeScreenIntent.putExtra("selectedSku", activity.productSku)
                activity.startActivity(homeScreenIntent)
            }
        } else {
            val commaSeperatedSkus = activity.phonePaymentOptions
            // Only the last entry matters. "CU" asks the couples report to reload and reopens it.
            // "SM" sets the isCompatibilityPurchase preference and then goes home. Anything else,
            // including an empty list, goes straight home. For example, ["XY", "SM"] takes the
            // "SM" path.
            if (commaSeperatedSkus.size != 0 && commaSeperatedSkus.last() == "CU") {
                CouplesReportActivity.reloadPage()
                val intent = Intent(
                    activity,
                    CouplesReportActivity::class.java
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            } else {
                if (commaSeperatedSkus.size != 0 && (commaSeperatedSkus.last() == "SM")) {
                    SharedPreferenceMethods.setBoolean(
                        activity,
                        "isCompatibilityPurchase",
                        true
                    )
                }
                val homeScreenIntent =
                    Intent(
                        activity,
                        LauncherActivity::class.java
                    )
                homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                try {
                    val rootActivity = LauncherActivity.getInstance()
                    rootActivity.isDrawerOpen = true
                } catch (ignored: Exception) {
                }
                activity.startActivity(homeScreenIntent)
            }
        }
        // This runs after every branch, so checkout is finished once its target activity has been
        // started, and the custom transition replaces the default one.
        activity.finish()
        activity.overridePendingTransition(
            R.anim.activity_open_scale,
            R.anim.activity_close_translate
        )
    }
}

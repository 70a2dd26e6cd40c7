/*
 * Resource callback that, on SUCCESS, stores the returned map on CheckoutActivity. It reads the
 * map's skuList entry as the cashback amount and logs a screen view event whose last argument is
 * that amount.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker

class CheckoutPaymentSelectionHandler(private val activity: CheckoutActivity) : (Resource<*>) -> Unit {
    override operator fun invoke(response: Resource<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                activity.skuLanguageMap = response.data as HashMap<*, *>?
                activity.cashbackAmount = activity.skuLanguageMap!!["skuList"] as String?
                activity.firebaseTracker.track(
                    activity,
                    FirebaseTracker.MCA_PG_SELECTION_SCREEN_VIEW,
                    arrayOf("pg_selection_screen", "scr_pg_selection", activity.cashbackAmount ?: "")
                )
            }
            else -> {}
        }
    }
}

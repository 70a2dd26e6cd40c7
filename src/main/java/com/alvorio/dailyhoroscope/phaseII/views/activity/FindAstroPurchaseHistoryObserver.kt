/*
 * Watches a purchase-history Resource and, only on SUCCESS while the held fragment is a
 * FindAstroWebFragment, posts a purchase-tracking runnable to the activity's UI thread; every
 * other status is ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.module.findastro.FindAstroWebFragment

class FindAstroPurchaseHistoryObserver(private val fragment: Fragment?, private val activity: LauncherActivity) : Observer<Resource<*>> {
    override fun onChanged(resource: Resource<*>) {
        when (resource.status) {

            Status.SUCCESS -> {

                // A null fragment fails this type check, so nothing is posted.
                if (fragment is FindAstroWebFragment) {
                    // An exception thrown while posting is printed here instead of leaving
                    // onChanged.
                    try {
                        activity.runOnUiThread(PurchaseTrackerRunnable(resource, 0))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {}
        }
    }
}

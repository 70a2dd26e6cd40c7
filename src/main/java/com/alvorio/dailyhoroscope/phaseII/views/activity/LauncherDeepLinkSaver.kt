/*
 * Stores the given coupon under the shared-preference key "deepLinkCoupon", so that later code can
 * read it by that key.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods

class LauncherDeepLinkSaver(private val activity: LauncherActivity, private val coupon: String) {
    fun save() {
        SharedPreferenceMethods
            .setToSharedPreference(activity, "deepLinkCoupon", coupon)
    }
}

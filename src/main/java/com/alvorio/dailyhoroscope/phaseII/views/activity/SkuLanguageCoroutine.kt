/*
 * Loads the value stored under "skuLanguageJson" in shared preferences into the cart activity's
 * skuLanguageJson property, replacing any earlier value.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods

internal class SkuLanguageCoroutine(private val activity: CartActivity) {
    suspend operator fun invoke() {
        activity.skuLanguageJson =
            SharedPreferenceMethods.getFromSharedPreference(
                activity,
                "skuLanguageJson"
            )
    }
}

/*
 * Puts the cart screen into its loading state by hiding d, e and the app bar and showing c and g.
 * Each call sets all five views, so repeats are harmless.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class ProductCartLoadingStateUpdate(
    private val activity: ProductCartActivity
) {

    fun update() {
        activity.binding.d.visibility = View.GONE
        activity.binding.e.visibility = View.GONE
        (activity.toolbarBinding.appBar as AppBarLayout).visibility = View.GONE
        activity.binding.c.visibility = View.VISIBLE
        activity.binding.g.visibility = View.VISIBLE
    }


}

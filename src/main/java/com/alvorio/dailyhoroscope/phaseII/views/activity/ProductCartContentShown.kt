/*
 * Switches the cart screen to its content state: d and the app bar become visible and e is hidden.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class ProductCartContentShown(
    private val activity: ProductCartActivity
) {

    fun update() {
        activity.binding.d.visibility = View.VISIBLE
        (activity.toolbarBinding.appBar as AppBarLayout).visibility = View.VISIBLE
        activity.binding.e.visibility = View.GONE
    }
}

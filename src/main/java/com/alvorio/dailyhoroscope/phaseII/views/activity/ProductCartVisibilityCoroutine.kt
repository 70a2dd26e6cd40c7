/*
 * A suspend callable that hides binding view d and the toolbar's app bar and shows view e. It
 * throws if either binding is null.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class ProductCartVisibilityCoroutine(private val activity: ProductCartActivity) {
    suspend operator fun invoke() {
        activity.binding!!.d.visibility = View.GONE
        (activity.toolbarBinding!!.appBar as AppBarLayout).visibility = View.GONE
        activity.binding!!.e.visibility = View.VISIBLE
    }
}

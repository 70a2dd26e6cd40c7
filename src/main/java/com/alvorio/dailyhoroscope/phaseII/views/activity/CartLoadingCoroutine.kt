/*
 * Hides the cart's scroll view, progress bar, icon image and app bar, then passes the scroll view
 * to StaticMethods.retry.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.google.android.material.appbar.AppBarLayout

internal class CartLoadingCoroutine(private val cartActivity: CartActivity) {
    operator fun invoke() {
        // Every access here uses !!, so contentBinding and toolbarBinding must both be set before
        // invoke runs.
        cartActivity.contentBinding!!.scrollView.visibility = View.GONE
        cartActivity.contentBinding!!.progressBar.visibility = View.GONE
        cartActivity.contentBinding!!.iconImage.visibility = View.GONE
        (cartActivity.toolbarBinding!!.appBar as AppBarLayout).visibility = View.GONE
        StaticMethods.retry(cartActivity, cartActivity.contentBinding!!.scrollView)
    }
}

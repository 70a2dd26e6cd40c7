package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class CartContentVisibilityUpdater(private val activity: CartActivity) {
    /**
     * Shows the content and app bar, and hides the error view, its details and the
     * progress bar.
     */
    fun update() {
        activity.contentBinding!!.scrollView.visibility = View.VISIBLE
        (activity.toolbarBinding!!.appBar as AppBarLayout).visibility = View.VISIBLE
        activity.contentBinding!!.progressBar.visibility = View.GONE
        activity.errorBinding!!.errorView.visibility = View.GONE
        activity.errorBinding!!.errorDetails.visibility = View.GONE
    }
}

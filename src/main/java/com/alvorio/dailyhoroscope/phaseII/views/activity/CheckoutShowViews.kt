/*
 * Restores the checkout content after loading: it shows the linear layout, scroll view and app bar
 * that CheckoutHideViews hid, and hides the progress bar that it showed.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class CheckoutShowViews(private val activity: CheckoutActivity) {
    fun invoke() {
        val linearLayout = activity.binding?.linearLayout
        linearLayout?.visibility = View.VISIBLE
        val scrollView = activity.binding?.scrollView
        scrollView?.visibility = View.VISIBLE
        val appBarLayout = activity.toolbarBinding?.appBar as AppBarLayout?
        appBarLayout?.visibility = View.VISIBLE
        // GONE rather than INVISIBLE, so the progress bar takes no layout space once the content
        // is back.
        val progressBar = activity.binding?.progressBar
        progressBar?.visibility = View.GONE
    }
}

/*
 * Puts the checkout screen into its loading state by hiding the linear layout, scroll view and app
 * bar and showing the progress bar. CheckoutShowViews sets each of these four views back.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class CheckoutHideViews(private val activity: CheckoutActivity) {
    fun invoke() {
        val linearLayout = activity.binding?.linearLayout
        linearLayout?.visibility = View.GONE
        val scrollView = activity.binding?.scrollView
        scrollView?.visibility = View.GONE
        // Every lookup goes through a nullable binding, so when that binding is null the matching
        // view is simply skipped.
        val appBarLayout = activity.toolbarBinding?.appBar as AppBarLayout?
        appBarLayout?.visibility = View.GONE
        val progressBar = activity.binding?.progressBar
        progressBar?.visibility = View.VISIBLE
    }
}

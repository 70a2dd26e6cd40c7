/*
 * Switches the cart screen into its loading state: the content scroll view and app bar are hidden,
 * and the progress bar is shown.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class CartProgressUiUpdater(private val activity: CartActivity) {
    fun invoke() {
        val contentBinding = activity.contentBinding
        contentBinding?.scrollView?.visibility = View.GONE
        // appBar is cast to a nullable AppBarLayout, so a missing toolbar binding leaves it
        // untouched.
        val appBarLayout = activity.toolbarBinding?.appBar as AppBarLayout?
        appBarLayout?.visibility = View.GONE
        val progressBar = activity.contentBinding?.progressBar
        progressBar?.visibility = View.VISIBLE
        // The error layout and retry button are hidden as well, so the progress bar stays the only
        // state shown even if an error was on screen before.
        val errorBinding = activity.errorBinding
        errorBinding?.errorLayout?.visibility = View.GONE
        val errorBinding2 = activity.errorBinding
        errorBinding2?.retryButton?.visibility = View.GONE
    }
}

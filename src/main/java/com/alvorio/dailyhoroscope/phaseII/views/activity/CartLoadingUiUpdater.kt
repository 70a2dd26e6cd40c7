/*
 * Hides the cart's scroll content, progress bar and app bar and shows only the icon and subtitle;
 * the content and toolbar bindings must already be set, since each access uses !!.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class CartLoadingUiUpdater(private val activity: CartActivity) {
    fun update() {
        activity.contentBinding!!.scrollView.visibility = View.GONE
        activity.contentBinding!!.progressBar.visibility = View.GONE
        (activity.toolbarBinding!!.appBar as AppBarLayout).visibility = View.GONE
        activity.contentBinding!!.iconImage.visibility = View.VISIBLE
        activity.contentBinding!!.subtitleText.visibility = View.VISIBLE
    }
}

/*
 * Puts the combo product details screen into loading: the payment button row, nested scroll and
 * app bar are hidden and the progress indicator is shown. ComboDetailsShowViews reverses these
 * same four views.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class ComboDetailsHideViews(private val details: ComboProductDetails) {
    fun invoke() {
        val llBtnPayment = details.mainBinding?.llBtnPayment
        llBtnPayment?.visibility = View.GONE
        val nestedScroll = details.mainBinding?.nestedScroll
        nestedScroll?.visibility = View.GONE
        // A null toolbar binding leaves the app bar unchanged, while the other three views are
        // still updated.
        val appBarLayout = details.toolbarBinding?.appBar as AppBarLayout?
        appBarLayout?.visibility = View.GONE
        val progressDetails = details.mainBinding?.progressDetails
        progressDetails?.visibility = View.VISIBLE
    }
}

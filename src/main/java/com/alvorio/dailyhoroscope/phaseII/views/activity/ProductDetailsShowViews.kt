/*
 * Ends the product details loading state by showing the payment button row, nested scroll and app
 * bar and hiding the progress indicator. Each view is skipped when its binding is null.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class ProductDetailsShowViews(private val details: ProductDetails) {
    fun invoke() {
        val llBtnPayment = details.mainBinding?.llBtnPayment
        llBtnPayment?.visibility = View.VISIBLE
        val nestedScroll = details.mainBinding?.nestedScroll
        nestedScroll?.visibility = View.VISIBLE
        // A null appBar is skipped, but a non-null view of another type would make this cast
        // throw.
        val appBarLayout = details.toolbarBinding?.appBar as AppBarLayout?
        appBarLayout?.visibility = View.VISIBLE
        val progressDetails = details.mainBinding?.progressDetails
        progressDetails?.visibility = View.GONE
    }
}

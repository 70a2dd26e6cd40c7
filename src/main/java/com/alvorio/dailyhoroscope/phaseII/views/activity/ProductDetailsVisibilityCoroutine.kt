/*
 * Switches the product details screen from loading to content by showing the scroll area, payment
 * button and app bar and hiding the progress view.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

internal class ProductDetailsVisibilityCoroutine(private val productDetails: CMLTProductDetails) {
    operator fun invoke() {
        // Needs both binding and toolbarBinding to be set, or the !! accesses throw.
        productDetails.binding!!.nestedScroll.visibility = View.VISIBLE
        productDetails.binding!!.llBtnPayment.visibility = View.VISIBLE
        (productDetails.toolbarBinding!!.appBar as AppBarLayout).visibility = View.VISIBLE
        productDetails.binding!!.progressDetails.visibility = View.GONE
    }
}

/*
 * Puts ProductDetails into its loading state by hiding the payment buttons, scroll content and app
 * bar and showing the progress indicator.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import kotlinx.coroutines.CoroutineScope
import android.view.View

class ProductDetailsLoadingCoroutine(private val activity: ProductDetails) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(activity) {
        mainBinding!!.llBtnPayment.visibility = View.GONE
        mainBinding!!.nestedScroll.visibility = View.GONE
        toolbarBinding!!.appBar.visibility = View.GONE
        mainBinding!!.progressDetails.visibility = View.VISIBLE
    }
}

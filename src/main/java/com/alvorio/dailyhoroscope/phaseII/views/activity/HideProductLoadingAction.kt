package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

/**
 * Hides the product views and the app bar and shows the error layout.
 */
class HideProductLoadingAction(private val details: CMLTProductDetails){
    /**
     * Leaves only the payment bar visible (the retry prompt anchors to its button) and hides the
     * progress bar, so the loading state ends.
     */
    fun run() {
        details.binding.progressDetails.visibility = View.GONE
        details.binding.nestedScroll.visibility = View.GONE
        details.toolbarBinding.appBar.visibility = View.GONE
        details.binding.llBtnPayment.visibility = View.VISIBLE
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

/**
 * Hides the product views and the app bar and shows the error layout.
 */
class HideProductLoadingAction(private val details: CMLTProductDetails){
    /**
     * Leaves only the error layout visible and hides the progress bar, so the loading state ends.
     */
    fun run() {
        details.binding.progressBar.visibility = View.GONE
        details.binding.contentLayout.visibility = View.GONE
        details.toolbarBinding.appBarLayout.visibility = View.GONE
        details.binding.errorLayout.visibility = View.VISIBLE
    }
}

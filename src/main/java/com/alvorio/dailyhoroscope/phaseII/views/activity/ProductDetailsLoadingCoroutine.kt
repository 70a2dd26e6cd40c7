package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

/**
 * Shows only the progress indicator. Both bindings must be non-null here.
 */
fun ProductDetails.loadingCoroutine() {
    mainBinding!!.llBtnPayment.visibility = View.GONE
    mainBinding!!.nestedScroll.visibility = View.GONE
    toolbarBinding!!.appBar.visibility = View.GONE
    mainBinding!!.progressDetails.visibility = View.VISIBLE
}

package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

class ConsultNowLoadingHide(private val activity: ConsultNowActivity) {

    /**
     * Only hides the progress view; nothing is made visible here.
     */
    fun update() {
        activity.binding!!.progressUser.visibility = View.GONE
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

class ConsultNowLoadingHide(private val activity: ConsultNowActivity) {

    /**
     * Only hides e; nothing is made visible here.
     */
    fun update() {
        activity.binding.e.visibility = View.GONE
    }
}

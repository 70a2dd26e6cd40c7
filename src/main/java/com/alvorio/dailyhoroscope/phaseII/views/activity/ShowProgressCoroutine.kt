/*
 * Shows the consult screen's user progress indicator; PlaceSearchFilter calls this on the main
 * thread.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

internal class ShowProgressCoroutine(private val activity: ConsultNowActivity) {
    operator fun invoke() {
        activity.binding!!.progressUser.visibility = View.VISIBLE
    }
}

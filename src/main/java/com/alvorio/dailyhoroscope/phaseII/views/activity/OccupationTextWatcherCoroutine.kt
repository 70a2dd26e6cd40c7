/*
 * Hides the progressUser view; the safe calls make it a no-op while the activity's binding is
 * null.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

internal class OccupationTextWatcherCoroutine(private val activity: ConsultNowActivity) {
    suspend operator fun invoke() {
        activity.binding?.progressUser?.visibility = View.GONE
    }
}

/*
 * Shows the sample progress bar while the loading flag is true and removes it from layout when the
 * flag is false.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

internal class ReportLoadingHandler(private val activity: SampleReportActivity) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        activity.binding!!.progressSample.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}

/*
 * Switches the sample report screen from loading to content: it hides the progress bar and the app
 * bar and shows the parent layout.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

internal class SampleReportVisibilityCoroutine(private val sampleReportActivity: SampleReportActivity) {
    operator fun invoke() {
        sampleReportActivity.binding!!.progressSample.visibility = View.GONE
        (sampleReportActivity.toolbarBinding!!.appBar as AppBarLayout).visibility = View.GONE
        sampleReportActivity.binding!!.parentLayout.visibility = View.VISIBLE
    }
}

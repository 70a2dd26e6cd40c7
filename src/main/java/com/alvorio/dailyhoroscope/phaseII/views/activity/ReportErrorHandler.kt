/*
 * When the error flag is true, shows a network-error snackbar on the report's parent layout and
 * asks the activity to refresh the report; false does nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.freehoroscope.astrology.R

internal class ReportErrorHandler(private val activity: SampleReportActivity) : (Boolean) -> Unit {
    override fun invoke(isError: Boolean) {
        if (isError) {
            DialogUtils.showSnackbar(
                activity, activity.getString(R.string.network_error),
                activity.binding!!.parentLayout
            )

            activity.refreshReport()
        }
    }
}

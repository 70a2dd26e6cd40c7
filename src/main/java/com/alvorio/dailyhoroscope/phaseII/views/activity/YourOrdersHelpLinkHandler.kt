/*
 * Finishes an order-linking request for YourOrdersHelpActivity. It calls onLinkSuccess with the
 * console uid and the linking-success string, then dismisses the progress dialog.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.freehoroscope.astrology.R

/**
 * Handles the response of an order linking request.
 */
class YourOrdersHelpLinkHandler(
    private val helpActivity: YourOrdersHelpActivity,
    private val consoleUid: String
) : (Resource<List<String>>) -> Unit {
    override fun invoke(resource: Resource<List<String>>) {
        // Both branches make the same two calls, so any status, including a failure, shows the
        // same message and ends the progress dialog.
        when (resource.status) {
            Status.SUCCESS -> {
                helpActivity.onLinkSuccess(consoleUid, helpActivity.getString(R.string.linking_successfully))
                helpActivity.dismissProgressDialog()
            }
            else -> {
                helpActivity.onLinkSuccess(consoleUid, helpActivity.getString(R.string.linking_successfully))
                helpActivity.dismissProgressDialog()
            }
        }
    }
}

package com.alvorio.dailyhoroscope.view.compatibility

import com.alvorio.dailyhoroscope.data.network.WebServiceListener
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R

/**
 * The answer to CompatabilityProfileSelection's porutham request: the result opens the report
 * with the request input that produced it; a failed request closes the progress dialog and says
 * so, as the newer compatibility screen does.
 */
class CompatibilityCallback(
    private val selection: CompatabilityProfileSelection,
    private val input: String
) : WebServiceListener.ResponseCallback {

    override fun onSuccess(success: String?) {
        selection.openCompatibilityReport(success ?: "", input)
    }

    override fun onFailure(exception: Exception?) {
        selection.hideProgress(selection)
        StaticMethods.showCustomToast(selection, null, selection.getString(R.string.network_error))
    }
}

/*
 * Applies a consultation list result to the consult screen. On success it shows results with the
 * non-null astrologers and the view model's currency symbol. On error it shows the empty state.
 * Both cases stop the swipe refresh, and other statuses change nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel

/**
 * Updates the consultation list on success and hides the loader
 * on success or error.
 */
class ReportStatusHandler2(private val fragment: ConsultFragment) : (Resource<List<AstrologerModel?>?>) -> Unit {
    override fun invoke(resource: Resource<List<AstrologerModel?>?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                fragment.showResults()
                fragment.consultAdapter.updateAstrologers(
                    fragment.consultViewModel.currencySymbol,
                    (resource.data as MutableList<AstrologerModel?>).filterNotNull()
                )
                fragment.binding!!.swipeContainer.isRefreshing = false
            }
            Status.ERROR -> {
                fragment.showNoResult()
                fragment.binding!!.swipeContainer.isRefreshing = false
            }
            else -> {}
        }
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * Updates the consultation list on success and hides the loader
 * on success or error.
 */
class ReportStatusHandler2(private val fragment: ConsultFragment) : (Resource<List<ConsultationModel?>?>) -> Unit {
    override fun invoke(resource: Resource<List<ConsultationModel?>?>) {
        // Any other status, such as loading, leaves the list and the loader unchanged.
        when (resource.status) {
            Status.SUCCESS -> {
                fragment.showNoResult()
                fragment.consultAdapter.update(
                    fragment.consultViewModel.selectedFilter,
                    resource.data as MutableList<ConsultationModel?>
                )
                // The loader is hidden only after the adapter has the new data.
                fragment.binding.progressView.visibility = View.GONE
            }
            Status.ERROR -> {
                fragment.showResults()
                // An error also hides the loader, so it never stays spinning.
                fragment.binding.progressView.visibility = View.GONE
            }
            else -> {}
        }
    }
}

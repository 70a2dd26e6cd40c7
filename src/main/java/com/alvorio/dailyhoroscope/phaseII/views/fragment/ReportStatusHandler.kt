/*
 * Applies a resource of astrologers to the consult screen. Success shows the list and error shows
 * the no-result view, and both stop the swipe refresh spinner; other statuses do nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel

class ReportStatusHandler(
	val fragment: ConsultFragment,
) : (Resource<List<AstrologerModel>>) -> Unit {
	override fun invoke(it: Resource<List<AstrologerModel>>) = when (it.status) {
		Status.SUCCESS -> {
			fragment.showResults()
			// Null data shows an empty list.
			val data = it.data as MutableList<AstrologerModel>?
			fragment.consultAdapter.updateAstrologers(fragment.consultViewModel.currencySymbol, data.orEmpty())
			// The swipe container's spinner is the screen's loading indicator.
			fragment.binding!!.swipeContainer.isRefreshing = false
		}
		// Unlike the success branch, this leaves the adapter untouched, so the list it already
		// holds is kept.
		Status.ERROR -> {
			fragment.showNoResult()
			fragment.binding!!.swipeContainer.isRefreshing = false
		}
		else -> Unit
	}

}

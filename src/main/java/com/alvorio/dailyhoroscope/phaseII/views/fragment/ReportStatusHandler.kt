package com.alvorio.dailyhoroscope.phaseII.views.fragment

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel

class ReportStatusHandler(
	val fragment: ConsultFragment,
) : (Resource) -> Unit {
	/**
	 * Only SUCCESS and ERROR touch the UI; any other status leaves it unchanged.
	 */
	override fun invoke(it: Resource) = when (it.status) {
		Status.SUCCESS -> {
			ConsultFragment.showNoResult(fragment)
			// Null data passes through to the adapter; any non-list data would throw
			// ClassCastException.
			val data = it.data as MutableList<AstrologerModel>?
			fragment.consultAdapter.updateList(fragment.consultViewModel.listType, data)
			// 8 is View.GONE.
			fragment.binding.progressBar.setVisibility(8)
		}
		Status.ERROR -> {
			ConsultFragment.showResults(fragment)
			fragment.binding.progressBar.setVisibility(8)
		}
		else -> Unit
	}

}

/*
 * Handles a pull-to-refresh on the premium reports screen.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetailsObserver

class PremiumReportsRefreshListener(val reportFragment: PremiumReportsFragment) :
	SwipeRefreshLayout.OnRefreshListener {

	override fun onRefresh() {
		// When the saved reportsJsonData preference differs from the empty string, no fetch is
		// made; the progress bar is hidden and the refresh spinner is stopped.
		if (SharedPreferenceMethods.getFromSharedPreference(reportFragment.context, "reportsJsonData") != "") {
			reportFragment.viewBinding!!.reportProgress.visibility = View.GONE
			reportFragment.viewBinding!!.swipeContainer.isRefreshing = false
		} else {
			// Otherwise the report view model's live data is observed for the view's lifecycle,
			// and only then is fetchReports called.
			val viewModel = reportFragment.viewModels<ReportViewModel>()
			viewModel.value.reportData.observe(
				reportFragment.viewLifecycleOwner,
				ProductDetailsObserver(reportFragment, 1)
			)
			viewModel.value.fetchReports()
		}
	}
}

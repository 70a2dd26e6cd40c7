package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel

class ReportRefreshListener3( val reportPage: HoroscopeFragment):SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // With transit data already stored, only the loaders are cleared and the refresh ends.
        if(SharedPreferenceMethods.getFromSharedPreference(reportPage.context,"transitJsonData") != ""){
            reportPage.viewBinding!!.reportProgress.visibility = View.GONE
            reportPage.viewBinding!!.swipeContainer.setRefreshing(false)
        }else{
            // Resolves the page fragment's own ReportViewModel, not one scoped to this listener.
            val viewModel: ReportViewModel by ViewModelLazy(ReportViewModel::class, ViewModelStoreLambda(lazy { reportPage }), ViewModelProviderFactoryLambda(reportPage, lazy { reportPage }), DefaultCreationExtrasLambda(lazy { reportPage }))
            // Each refresh without stored data adds another observer bound to the page's view
            // lifecycle.
            viewModel.reportData.observe(reportPage.viewLifecycleOwner,
                ReportStatusObserver(reportPage)
            )
            viewModel.fetchReports()
        }
    }
}

/*
 * Handles a swipe refresh on a HoroscopeFragment page. If stored transit data is found, it hides
 * the progress view and stops the spinner. Otherwise it observes ReportViewModel through
 * ReportStatusObserver and fetches reports.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel

class TransitReportsRefreshListener( val reportPage: HoroscopeFragment):SwipeRefreshLayout.OnRefreshListener {
    /**
     * The last view LifecycleOwner an observer was added for, compared by identity.
     */
    private var observedOwner: LifecycleOwner? = null

    override fun onRefresh() {
        if(SharedPreferenceMethods.getFromSharedPreference(reportPage.context,"transitJsonData") != ""){
            reportPage.viewBinding!!.reportProgress.visibility = View.GONE
            reportPage.viewBinding!!.swipeContainer.setRefreshing(false)
        }else{
            // Declared locally, so it is resolved again on each refresh that reaches this branch.
            val viewModel: ReportViewModel by ViewModelLazy(ReportViewModel::class, ViewModelStoreLambda(lazy { reportPage }), ViewModelProviderFactoryLambda(reportPage, lazy { reportPage }), DefaultCreationExtrasLambda(lazy { reportPage }))
            // One observer is added per view lifecycle of the page, on the first refresh
            // without stored data.
            val owner = reportPage.viewLifecycleOwner
            if (observedOwner !== owner) {
                viewModel.reportData.observe(owner,
                    ReportStatusObserver(reportPage)
                )
                observedOwner = owner
            }
            // Runs on every refresh without stored data, even when no new observer was added.
            viewModel.fetchReports()
        }
    }
}

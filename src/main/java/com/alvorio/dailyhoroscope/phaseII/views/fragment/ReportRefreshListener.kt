/*
 * Handles pull-to-refresh on a ConsultDetailFragment. When a non-empty comboJsonData value is
 * stored in shared preferences, it only hides the no-data text and stops the spinner. Otherwise it
 * gets a ReportViewModel from the fragment, observes its reportData with ReportStatusObserverAlt
 * once per view lifecycle, and asks it to fetch reports.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel

class ReportRefreshListener(private val fragment: ConsultDetailFragment) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Records which view lifecycle already has an observer, so repeated refreshes don't add
     * duplicates while a new view lifecycle still gets one.
     */
    private var observedOwner: LifecycleOwner? = null

    override fun onRefresh() {
        // Combo data is already cached, so there is nothing to reload.
        if (SharedPreferenceMethods.getFromSharedPreference(fragment.context, "comboJsonData") != "") {
            fragment.viewBinding!!.noDataText.visibility = View.GONE
            fragment.viewBinding!!.swipeContainer.isRefreshing = false
        } else {
            val viewModel: ReportViewModel by ViewModelLazy(ReportViewModel::class, ViewModelStoreLambda(lazy { fragment }), ViewModelProviderFactoryLambda(fragment, lazy { fragment }), DefaultCreationExtrasLambda(lazy { fragment }))
            // One observer is added per view lifecycle of the fragment, on the first refresh
            // without stored data.
            val owner = fragment.viewLifecycleOwner
            if (observedOwner !== owner) {
                viewModel.reportData.observe(owner, ReportStatusObserverAlt(fragment))
                observedOwner = owner
            }
            // Reports are fetched on every refresh without stored data, even when the observer was
            // added earlier.
            viewModel.fetchReports()
        }
    }
}

/*
 * Shows premium reports in a swipe-to-refresh list. initViews wires the recycler, click targets
 * and refresh gesture. updateUi observes the view model's report stream, puts each premium result
 * into the adapter and clears both loaders, then requests data. The refresh gesture also requests
 * data, and results of other kinds are ignored. updateUi reads the lateinit adapter, so initViews
 * must run first.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportResult
import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ReportAdapter

class PremiumReportsFragment : InjectableFragmentBaseC() {

    /**
     * ViewModelLazy creates the ReportChildViewModel on first access from the given store, factory
     * and extras producers, each built around this fragment.
     */
    override val viewModel by ViewModelLazy(ReportChildViewModel::class, ViewModelStoreLambda(lazy { this }), ViewModelProviderFactoryLambda(this, lazy { this }), DefaultCreationExtrasLambda(lazy { this }))
    private lateinit var adapter: ReportAdapter
    private var reports: List<ReportResponse> = emptyList()
    private val pageName = "premiumReportsTab"


    companion object {
    }

    override fun getScreenName(): String {
        return pageName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun initViews() {
        viewBinding?.run {
            // Loader stays visible until the first report list arrives
            reportProgress.visibility = View.VISIBLE

            ivComboBanner.setOnClickListener(this@PremiumReportsFragment)
            premiumBinding?.btnknowmore?.setOnClickListener(this@PremiumReportsFragment)
            adapter =
                ReportAdapter(requireContext(), "tab_premium_report", viewModel)
            productList.also {
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = adapter
            }
        }
        observeReportData()
        viewBinding?.swipeContainer?.setOnRefreshListener { viewModel.updateData() }
    }

    override fun updateUi() {
        viewModel.reportLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ReportResult.PremiumResult -> {
                    viewBinding!!.reportProgress.visibility = View.GONE
                    viewBinding?.swipeContainer?.isRefreshing = false
                    // The adapter gets its own ArrayList copy and then redraws in full, while
                    // reports keeps the received list.
                    adapter.reports = ArrayList(it.resPremium)
                    adapter.notifyDataSetChanged()
                    reports = it.resPremium
                }
                else -> {}
            }
        }
        viewModel.updateData()
    }
}

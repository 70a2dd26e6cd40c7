package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportResult
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ReportAdapter

/**
 * The reports screen's transit tab: the transit reports of the stored catalogue, each card opening
 * its product page. Pulling to refresh fetches the catalogue again when none is stored
 * (TransitReportsRefreshListener).
 */
class HoroscopeFragment : InjectableFragmentBase() {

    override val viewModel by ViewModelLazy(ReportChildViewModel::class, ViewModelStoreLambda(lazy { this }), ViewModelProviderFactoryLambda(this, lazy { this }), DefaultCreationExtrasLambda(lazy { this }))
    private lateinit var adapter: ReportAdapter

    companion object {
    }

    override fun getScreenName(): String {
        return "transitReportsTab"
    }

    override fun initViews() {
        viewBinding?.run {
            reportProgress.visibility = View.VISIBLE
            ivComboBanner.setOnClickListener(this@HoroscopeFragment)
            premiumBinding?.btnknowmore?.setOnClickListener(this@HoroscopeFragment)
            adapter = ReportAdapter(requireContext(), "tab_transit_report", viewModel)
            productList.layoutManager = LinearLayoutManager(requireContext())
            productList.adapter = adapter
            swipeContainer.setOnRefreshListener(TransitReportsRefreshListener(this@HoroscopeFragment))
        }
        // The list is filled once the banner's price has loaded (ReportPriceObserver -> updateUi).
        observeReportData()
    }

    override fun updateUi() {
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            val binding = viewBinding ?: return@observe
            binding.reportProgress.visibility = View.GONE
            when (it) {
                is ReportResult.TransitResult -> {
                    binding.noDataText.visibility = View.GONE
                    adapter.reports = ArrayList(it.resTransit)
                    adapter.notifyDataSetChanged()
                }
                is ReportResult.EmptyResult -> binding.noDataText.visibility = View.VISIBLE
                else -> {}
            }
        }
        viewModel.updateData()
    }

    /** The catalogue has been fetched again (ReportStatusObserver): the list is read anew. */
    fun onDataLoaded() {
        viewModel.updateData()
    }
}

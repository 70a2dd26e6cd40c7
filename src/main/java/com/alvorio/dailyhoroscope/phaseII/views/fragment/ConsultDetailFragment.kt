package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportResult
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ComboAdapter

/**
 * The reports screen's "money saver" tab: the combo packs of the stored catalogue, each card
 * opening its combo page. Pulling to refresh fetches the catalogue again when none is stored
 * (ReportRefreshListener).
 */
class ConsultDetailFragment : InjectableFragmentBaseB() {

    override val viewModel by ViewModelLazy(ReportChildViewModel::class, ViewModelStoreLambda(lazy { this }), ViewModelProviderFactoryLambda(this, lazy { this }), DefaultCreationExtrasLambda(lazy { this }))
    private lateinit var adapter: ComboAdapter

    companion object {
    }

    override fun getScreenName(): String {
        return "moneySaverTab"
    }

    override fun initViews() {
        viewBinding?.run {
            reportProgress.visibility = View.VISIBLE
            ivComboBanner.setOnClickListener(this@ConsultDetailFragment)
            premiumBinding?.btnknowmore?.setOnClickListener(this@ConsultDetailFragment)
            adapter = ComboAdapter(requireContext(), viewModel)
            productList.layoutManager = LinearLayoutManager(requireContext())
            productList.adapter = adapter
            swipeContainer.setOnRefreshListener(ReportRefreshListener(this@ConsultDetailFragment))
        }
        // The list is filled once the banner's price has loaded (ReportPriceObserver -> updateUi).
        observeReportData()
    }

    override fun updateUi() {
        viewModel.comboLiveData.observe(viewLifecycleOwner) {
            val binding = viewBinding ?: return@observe
            binding.reportProgress.visibility = View.GONE
            when (it) {
                is ReportResult.ComboResult -> {
                    binding.noDataText.visibility = View.GONE
                    adapter.combos.clear()
                    adapter.combos.addAll(it.resCombo)
                    adapter.notifyDataSetChanged()
                }
                is ReportResult.EmptyResult -> binding.noDataText.visibility = View.VISIBLE
                else -> {}
            }
        }
        viewModel.updateData()
    }

    /** The catalogue has been fetched again (ReportStatusObserverAlt): the list is read anew. */
    fun onDataLoaded() {
        viewModel.updateData()
    }
}

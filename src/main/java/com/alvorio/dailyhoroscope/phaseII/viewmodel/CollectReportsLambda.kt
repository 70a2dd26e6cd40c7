/*
 * Collects the repository's report flow and posts each emitted ReportResult to reportLiveData.
 * invoke suspends until the flow completes.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportResult
import kotlinx.coroutines.flow.FlowCollector

class CollectReportsLambda(private val viewModel: ReportChildViewModel) {
    suspend operator fun invoke() {
        val flow = viewModel.reportsRepository.getReports()
        flow.collect(ReportFlowCollector(viewModel))
    }

    class ReportFlowCollector(private val viewModel: ReportChildViewModel): FlowCollector<ReportResult> {
        override suspend fun emit(value: ReportResult) {
            // postValue works from any thread, but values posted faster than the main thread runs
            // are merged, so observers see only the latest.
            viewModel.reportLiveData.postValue(value)
        }
    }
}

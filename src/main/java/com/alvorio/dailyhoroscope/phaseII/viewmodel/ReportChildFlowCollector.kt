/*
 * Forwards every ReportResult from the repository's getReportFlow into comboLiveData while the
 * calling coroutine suspends in collect.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportResult

import kotlinx.coroutines.flow.FlowCollector

class ReportChildFlowCollector(private val reportModel: ReportChildViewModel) {

    suspend fun collect() {
        // Suspends until the report flow completes. Each result goes to comboLiveData.
        reportModel.reportsRepository.getReportFlow().collect(ReportChildResultEmitter(reportModel))
    }

    class ReportChildResultEmitter(private val reportModel: ReportChildViewModel) : FlowCollector<ReportResult> {
        override suspend fun emit(value: ReportResult) {
            // postValue can coalesce values: if several results arrive before the main thread
            // runs, observers see only the last one.
            reportModel.comboLiveData.postValue(value)
        }
    }
}

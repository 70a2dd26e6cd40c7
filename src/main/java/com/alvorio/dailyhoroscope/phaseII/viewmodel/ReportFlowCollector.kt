/*
 * Collects the repository's getChildReportFlow and posts each ReportResult to resultLiveData.
 * collect suspends until that flow completes, and results posted in quick succession may reach
 * observers only as the latest one.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportResult

import kotlinx.coroutines.flow.FlowCollector

class ReportFlowCollector(private val reportModel: ReportChildViewModel) {

    suspend fun collect() {
        reportModel.reportsRepository.getChildReportFlow().collect(ReportResultEmitter(reportModel))
    }

    class ReportResultEmitter(private val reportModel: ReportChildViewModel) : FlowCollector<ReportResult> {
        override suspend fun emit(value: ReportResult) {
            reportModel.resultLiveData.postValue(value)
        }
    }
}

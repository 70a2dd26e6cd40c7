package com.alvorio.dailyhoroscope.phaseII.di.repository

import kotlinx.coroutines.flow.Flow

/**
 * The report catalogues the report screens list, read from what the report API last stored.
 */
interface ReportsRepository {
    /** The single (premium) reports. */
    fun getReports(): Flow<ReportResult>

    /** The combo reports. */
    fun getReportFlow(): Flow<ReportResult>

    /** The transit reports. */
    fun getChildReportFlow(): Flow<ReportResult>
}

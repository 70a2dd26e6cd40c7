/*
 * Closed set of report lookup outcomes: premium, combo or transit lists, or the shared EmptyResult
 * when there is no data. A when over it can therefore be exhaustive.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository

import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse
import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse

sealed class ReportResult {
    data class PremiumResult(val resPremium: List<ReportResponse>) : ReportResult()
    data class ComboResult(val resCombo: List<ComboResponse>) : ReportResult()
    data class TransitResult(val resTransit: List<ReportResponse>) : ReportResult()
    object EmptyResult : ReportResult()
}

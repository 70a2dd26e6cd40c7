/*
 * Pairs a language label with the URL string for that language.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class SampleReportResponse(
    val language: String,
    val languageUrl: String
)

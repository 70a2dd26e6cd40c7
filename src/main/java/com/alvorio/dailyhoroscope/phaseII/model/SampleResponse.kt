/*
 * Wraps a SampleReports value in the response property sampleReports.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class SampleResponse(
    val sampleReports: SampleReports
)

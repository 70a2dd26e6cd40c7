package com.alvorio.dailyhoroscope.model

/**
 * One muhurtha type of the day and its start/end times.
 */
data class MuhurthaModel(
    val type: String,
    val data: List<MuhurthaTimeModel>
)

/*
 * Holds a start and end time pair, both kept as plain strings.
 */
package com.alvorio.dailyhoroscope.model

data class MuhurthaTimeModel(
    val startTime: String,
    val endTime: String
)

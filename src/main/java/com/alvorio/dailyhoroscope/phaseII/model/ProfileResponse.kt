/*
 * Gson reads error and profiles from JSON keys spelled exactly like these properties.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class ProfileResponse(
    val error: Int,
    val profiles: List<String>
)

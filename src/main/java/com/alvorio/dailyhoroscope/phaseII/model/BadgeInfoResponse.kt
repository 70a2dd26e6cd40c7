/*
 * Holds two Int values, badgeDrawable and badgeText, as a plain data pair.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class BadgeInfoResponse(
    val badgeDrawable: Int,
    val badgeText: Int,
)

package com.alvorio.dailyhoroscope.phaseII.model

/**
 * A titled section of the product details page and its rows.
 */
data class ContentResponse(
    val title: String,
    val items: List<Summary>?
)

/*
 * Pairs one title with the list of ProductSet items that belong under it.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class ComboLanguageResponse(
    val title:String,
    val items:List<ProductSet>
)

/*
 * One item of a combo: an sku with its description and languages.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class ProductSet(
        var sku: String,
        val desc: String,
        val availableLanguages: List<String>
)

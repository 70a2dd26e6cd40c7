package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * One row of a product details section (why, faq, whatsin, whatsnot, trustby): a title, an HTML
 * description and, for rows that open another product, its sku. title is var because the details
 * screen blanks the first "why" title.
 */
data class Summary(
    @SerializedName("sku") val sku: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("desc") val desc: String?
)

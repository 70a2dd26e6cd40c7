package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * One combo (bundle) product of the stored "combos" JSON, read like a ReportResponse. Like there,
 * sku is var so the reader can set it from the JSON key. price is the list price and total the
 * combo price that is charged.
 */
data class ComboResponse(
        var sku: String,
        @SerializedName("appDiscount")
        val appDiscount: Int,
        @SerializedName("authentic")
        val authentic: String,
        @SerializedName("availableLanguages")
        val availableLanguages: List<String>,
        @SerializedName("avg")
        val avg: Double,
        @SerializedName("Comboname")
        val comboname: String,
        @SerializedName("couponDiscount")
        val couponDiscount: Int,
        @SerializedName("description")
        val description: String,
        @SerializedName("discount")
        val discount: Int,
        @SerializedName("imagePath")
        val imagePath: ImagePathX,
        @SerializedName("name")
        val name: String,
        @SerializedName("pages")
        val pages: Int,
        @SerializedName("pagesintext")
        val pagesintext: String,
        @SerializedName("price")
        val price: Int,
        @SerializedName("remedies")
        val remedies: String,
        @SerializedName("report_type")
        val report_type: String,
        @SerializedName("soldcount")
        val soldcount: String,
        @SerializedName("total")
        val total: Int,
        @SerializedName("vedic")
        val vedic: String
)

/*
 * Holds one product's detail block as Gson decodes it from JSON, each annotated property filled
 * from the key named in its SerializedName. Prices and discounts arrive as Int, while pages,
 * remedies and vedic arrive as String.
 */
package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * comboProductSet has no SerializedName, so Gson reads it from a key spelled exactly
 * comboProductSet, and being var it can be replaced after parsing.
 */
data class ProductDetail(
    @SerializedName("appDiscount") val appDiscount: Int,
    @SerializedName("availableLanguages") val availableLanguages: List<String>,
    @SerializedName("products") val products: List<String>,
    @SerializedName("bulletPoints") val bulletPoints: List<String>,
    @SerializedName("couponDiscount") val couponDiscount: Int,
    @SerializedName("discount") val discount: Int,
    @SerializedName("features") val features: List<String>,
    @SerializedName("imagePath") val imagePath: ImagePathX,
    @SerializedName("price") val price: Int,
    @SerializedName("productDetails") val productDetails: String,
    @SerializedName("title") val title: String,
    @SerializedName("Comboname") val Comboname: String,
    @SerializedName("total") val total: Int,
    @SerializedName("whatsin") val whatsin: List<Summary>,
    @SerializedName("authentic") val authentic: String,
    @SerializedName("pages") val pages: String,
    @SerializedName("remedies") val remedies: String,
    @SerializedName("report_type") val report_type: String,
    @SerializedName("vedic") val vedic: String,
    var comboProductSet: List<ProductSet>
)

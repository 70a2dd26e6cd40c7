package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * The featured-in logos of a product details response, as image URLs.
 */
data class Featured(
    @SerializedName("url") val url: List<String>?
)

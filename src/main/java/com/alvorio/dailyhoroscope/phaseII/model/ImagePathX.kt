package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * A product's "imagePath" object: the wide banner and the square thumbnail URLs.
 */
data class ImagePathX(
    @SerializedName("wide") val wide: String?,
    @SerializedName("square") val square: String?
)

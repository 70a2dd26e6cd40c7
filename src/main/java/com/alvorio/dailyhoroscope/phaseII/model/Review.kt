/*
 * One review, bound to the capitalized JSON keys Comment and Name.
 */
package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

data class Review(
        @SerializedName("Comment")
        val Comment: String,
        @SerializedName("Name")
        val Name: String
)

/*
 * Holds a title, a description and a Thumbnails value, each bound by Gson to the same-named JSON
 * key, with Thumbnails taken from the youtubemodel package.
 */
package com.alvorio.dailyhoroscope.phaseII.model

import com.alvorio.dailyhoroscope.model.youtubemodel.Thumbnails
import com.google.gson.annotations.SerializedName

data class Snippet(
        @SerializedName("description")
        val description: String,
        @SerializedName("thumbnails")
        val thumbnails: Thumbnails,
        @SerializedName("title")
        val title: String
)

package com.alvorio.dailyhoroscope.phaseII.model

import com.alvorio.dailyhoroscope.model.youtubemodel.SearchResponse
import com.google.gson.annotations.SerializedName

/**
 * The testimonial videos of a product details response: a YouTube search result list, read with
 * the same youtubemodel classes as the videos tab.
 */
data class Playlisturl(
    @SerializedName("youtube") val youtube: SearchResponse
)

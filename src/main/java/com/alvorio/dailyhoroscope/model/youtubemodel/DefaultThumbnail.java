package com.alvorio.dailyhoroscope.model.youtubemodel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these private fields by reflection. No getters are exposed.
 */
public final class DefaultThumbnail {
    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private Integer width;
    @SerializedName("height")
    private Integer height;
}

package com.alvorio.dailyhoroscope.model.youtubemodel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these private fields by reflection. Only url is exposed.
 */
public final class DefaultThumbnail {
    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private Integer width;
    @SerializedName("height")
    private Integer height;

    public final String getUrl() {
        return this.url;
    }
}

/*
 * Gson fills url, width and height from the matching keys by reflection. Only url has a getter,
 * and it returns null if that key was absent.
 */
package com.alvorio.dailyhoroscope.model.youtubemodel;

import com.google.gson.annotations.SerializedName;

public final class MediumThumbnail {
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

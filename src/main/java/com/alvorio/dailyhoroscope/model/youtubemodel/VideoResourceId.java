/*
 * Gson target for a result's id object; only the videoId value is exposed, through getVideoId.
 */
package com.alvorio.dailyhoroscope.model.youtubemodel;

import com.google.gson.annotations.SerializedName;

public final class VideoResourceId {
    @SerializedName("kind")
    private String kind;
    @SerializedName("videoId")
    private String videoId;

    public final String getVideoId() {
        return this.videoId;
    }
}

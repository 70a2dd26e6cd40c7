/*
 * Gson target for a search result's text fields and thumbnails. Dates are kept as the raw strings
 * from publishedAt and publishTime, unparsed. Only description, publishedAt, thumbnails and title
 * have getters; channelId, channelTitle, liveBroadcastContent and publishTime are read in but not
 * exposed.
 */
package com.alvorio.dailyhoroscope.model.youtubemodel;

import com.google.gson.annotations.SerializedName;

public final class SearchSnippet {
    @SerializedName("publishedAt")
    private String publishedAt;
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("thumbnails")
    private Thumbnails thumbnails;
    @SerializedName("channelTitle")
    private String channelTitle;
    @SerializedName("liveBroadcastContent")
    private String liveBroadcastContent;
    @SerializedName("publishTime")
    private String publishTime;

    public final String getDescription() {
        return this.description;
    }

    public final String getPublishedAt() {
        return this.publishedAt;
    }

    public final Thumbnails getThumbnails() {
        return this.thumbnails;
    }

    public final String getTitle() {
        return this.title;
    }
}

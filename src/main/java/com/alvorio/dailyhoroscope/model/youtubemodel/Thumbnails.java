/*
 * Groups the default, medium and high thumbnails. Because default is a Java keyword, that key maps
 * onto the defaultThumbnail field, which getDefault returns; high has no getter.
 */
package com.alvorio.dailyhoroscope.model.youtubemodel;

import com.google.gson.annotations.SerializedName;

public final class Thumbnails {
    @SerializedName("default")
    private DefaultThumbnail defaultThumbnail;
    @SerializedName("medium")
    private MediumThumbnail medium;
    @SerializedName("high")
    private HighThumbnail high;

    public final MediumThumbnail getMedium() {
        return this.medium;
    }

    public final DefaultThumbnail getDefault() {
        return this.defaultThumbnail;
    }
}

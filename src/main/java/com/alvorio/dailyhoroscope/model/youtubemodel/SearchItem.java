/*
 * One search result as Gson reads it: kind and etag strings plus nested id and snippet objects.
 * Only id and snippet have getters, and either is null when its key is missing.
 */
package com.alvorio.dailyhoroscope.model.youtubemodel;

import com.google.gson.annotations.SerializedName;

public final class SearchItem {
    @SerializedName("kind")
    private String kind;
    @SerializedName("etag")
    private String etag;
    @SerializedName("id")
    private VideoResourceId id;
    @SerializedName("snippet")
    private SearchSnippet snippet;

    public final VideoResourceId getId() {
        return this.id;
    }

    public final SearchSnippet getSnippet() {
        return this.snippet;
    }
}

/*
 * Top-level Gson target whose SearchItem list comes from the data key; the list stays null when
 * that key is absent.
 */
package com.alvorio.dailyhoroscope.model.youtubemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SearchResponse {
    @SerializedName("data")
    private List<SearchItem> data = null;

    public final List<SearchItem> getData() {
        return this.data;
    }
}

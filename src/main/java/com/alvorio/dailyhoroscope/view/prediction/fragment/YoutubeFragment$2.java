package com.alvorio.dailyhoroscope.view.prediction.fragment;

import com.alvorio.dailyhoroscope.model.youtubemodel.SearchItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token that keeps the element type ArrayList<SearchItem> at runtime.
 */
class YoutubeFragment$2 extends TypeToken<ArrayList<SearchItem>> {
}

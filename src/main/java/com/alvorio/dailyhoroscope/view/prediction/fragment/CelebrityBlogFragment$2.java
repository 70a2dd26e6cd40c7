package com.alvorio.dailyhoroscope.view.prediction.fragment;

import com.alvorio.dailyhoroscope.blog.DataModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token that keeps the element type, ArrayList<DataModel>, for the cached blog JSON.
 */
class CelebrityBlogFragment$2 extends TypeToken<ArrayList<DataModel>> {
}

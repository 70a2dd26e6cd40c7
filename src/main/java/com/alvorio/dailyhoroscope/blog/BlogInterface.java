/*
 * Declares the Retrofit routes for blog posts, celebrity posts and two video search sources, all
 * resolved against the client's base URL.
 */
package com.alvorio.dailyhoroscope.blog;

import com.alvorio.dailyhoroscope.blog.Model.JsonModel;
import com.alvorio.dailyhoroscope.model.youtubemodel.SearchResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BlogInterface {

        /**
         * per_page and page choose a slice of posts; the celebrity list route below takes the same
         * two parameters.
         */
        @GET(value = "blog/wp-json/wp/v2/posts")
        public Call<List<JsonModel>> get(@Query("per_page") String per_page, @Query("page") int page);

        /**
         * {id} is replaced by the given string, so "42" requests posts/42.
         */
        @GET(value = "blog/wp-json/wp/v2/posts/{id}")
        public Call<JsonModel> getBlogData(@Path("id") String id);

        @GET(value = "celebrity-horoscopes/wp-json/wp/v2/posts")
        public Call<List<JsonModel>> getcelebrity(@Query("per_page") String per_page, @Query("page") int page);

        @GET(value = "celebrity-horoscopes/wp-json/wp/v2/posts/{id}")
        public Call<JsonModel> getCelebrityBlogData(@Path("id") String id);

        /**
         * All five arguments go out as query parameters, while getYoutubeDataSet below sends none.
         */
        @GET(value = "youtube/v3/search")
        public Call<SearchResponse> getYoutubeData(@Query("key") String key ,@Query("channelId") String channelId, @Query("part") String part, @Query("order") String order ,@Query("maxResults") String maxResults);

        @GET(value = "general/youtubeapi.php")
        public Call<SearchResponse> getYoutubeDataSet();

    }

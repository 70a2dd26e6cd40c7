/*
 * Shows a list of videos that can be pulled to refresh. The list is first filled from a JSON copy
 * kept in shared preferences, then from a Retrofit call when the network is up and the copy was
 * not stored today. A successful answer with items replaces the shown list and the cached JSON and
 * stamps today's date, so later view creations that day skip the automatic fetch; a swipe always
 * fetches again through YoutubeRefreshListener. The static instance points at the attached
 * fragment between onAttach and onDetach.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvorio.dailyhoroscope.blog.BlogInterface;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.youtubemodel.SearchItem;
import com.alvorio.dailyhoroscope.model.youtubemodel.SearchResponse;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface;
import com.alvorio.dailyhoroscope.view.helper.WrapContentLinearLayoutManager;
import com.alvorio.dailyhoroscope.view.prediction.adapter.YoutubeAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YoutubeFragment extends Fragment implements ViewPagerStatusInterface {
    public static final int initialTab = 0;
    public Context context;
    public AppCompatActivity activity;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView noDataView;
    public ProgressBar progressBar;
    /**
     * Holds the filtered items last shown and is rebuilt by each call to displayVideos.
     */
    public ArrayList videoList;
    public YoutubeAdapter adapter;

    public YoutubeFragment() {
    }

    /**
     * Set in onAttach. onDetach clears it only while it still points at this fragment, so an older
     * fragment detaching does not clear a newer one.
     */
    private static YoutubeFragment instance;

    /** The attached page, null while none is attached. */
    public static synchronized YoutubeFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        instance = this;
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instance == this) instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_youtube_fragment, container, false);

    }

    /**
     * This page ignores paging-status changes.
     */
    @Override
    public void setViewPagerStatus(Boolean isEnabled) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Throws NullPointerException if LauncherActivity holds no instance when this page
        // resumes.
        Objects.requireNonNull(LauncherActivity.Companion.getInstance());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = view.findViewById(R.id.swipeContainer_youtube);
        recyclerView = view.findViewById(R.id.youtubelistrecycler);
        noDataView = view.findViewById(R.id.tv_no_data_youtube);
        progressBar = view.findViewById(R.id.progress_blog_frag_youtube);

        // Any failure while reading or parsing the cache is swallowed, so the refresh listener
        // below is still set.
        try {
            //Load data
            String videosJsonData = SharedPreferenceMethods.getFromSharedPreference(context, "videosJsonData");
            String videoLoadedDate = SharedPreferenceMethods.getFromSharedPreference(context, "videoLoadedDate");

            // An empty string means nothing is cached. Cached items are shown at once, before any
            // network answer.
            if (!videosJsonData.equals("")) {
                Type type = new TypeToken<List<SearchItem>>() {
                }.getType();
                List<SearchItem> items = new Gson().fromJson(videosJsonData, type);
                if (items != null && items.size() > 0)
                    displayVideos(items);
            }

            // A fetch starts only when online and the stored date differs from today's: a copy
            // stored on an earlier day triggers a fetch, one stored today does not. The spinner
            // shows only when there was no cache.
            if (StaticMethods.isNetworkAvailable(context) && !StaticMethods.getDate().equals(videoLoadedDate)) {
                loadVideos(videosJsonData.equals(""));
            }

        } catch (Exception ignored) {
        }

        swipeRefresh.setOnRefreshListener(new YoutubeRefreshListener(this));
    }

    /**
     * showProgress is true when the list would otherwise be empty. It shows the spinner and, when
     * offline, the no-data message in place of the list.
     */
    public void loadVideos(boolean showProgress) {
        if (StaticMethods.isNetworkAvailable(activity)) {

            if (showProgress) progressBar.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(okHttpClient);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.baseUrl(com.alvorio.dailyhoroscope.data.network.ServerAddress.url("https://api.example/"));

            final BlogInterface webServiceApi = retrofitBuilder.build().create(BlogInterface.class);

            // On Android, Retrofit runs these callbacks on the main thread, so the views can be
            // changed directly.
            webServiceApi.getYoutubeDataSet().enqueue(new Callback<SearchResponse>() {

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // The no-data message replaces the list only when nothing is cached; otherwise
                    // the cached list stays on screen.
                    if (SharedPreferenceMethods.getFromSharedPreference(context, "videosJsonData").equals("")) {
                        noDataView.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    // A body with null or empty data leaves both the current list and the cache
                    // unchanged.
                    if (response.body() != null) {
                        List<SearchItem> items = response.body().getData();
                        // New items are shown and replace the cached list, and the stored date
                        // is updated.
                        if (items != null && items.size() > 0) {
                            displayVideos(items);

                            String videosListString = new Gson().toJson(items);

                            SharedPreferenceMethods.setToSharedPreference(context, "videosJsonData", videosListString);
                            SharedPreferenceMethods.setToSharedPreference(context, "videoLoadedDate", StaticMethods.getDate());
                        }
                    } else {
                        // A missing body, as Retrofit gives for a non-2xx status, is handled like
                        // a failure.
                        String jsonItems = SharedPreferenceMethods.getFromSharedPreference(context, "videosJsonData");
                        if (jsonItems.equals("")) {
                            noDataView.setVisibility(View.VISIBLE);
                            swipeRefresh.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {

            // When offline without a cache, the no-data message shows. A cached list stays on
            // screen, and the spinner is hidden either way.
            if (showProgress) {
                noDataView.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new layout manager and adapter on each call instead of updating the old adapter.
     */
    public void displayVideos(List<SearchItem> videoList) {
        RecyclerView.LayoutManager mLayoutManager = new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        this.videoList = new ArrayList();
        int size = videoList.size();

        // An empty list leaves the earlier adapter and rows on screen.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Only items that carry a video id are listed
                if (videoList.get(i).getId().getVideoId() != null) {
                    this.videoList.add(videoList.get(i));
                }
            }
            adapter = new YoutubeAdapter(context, this.videoList);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Clearing the recycled pool drops views that were bound by an earlier adapter.
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
        }

    }
}

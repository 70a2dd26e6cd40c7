/*
 * Shows a paged list of celebrity blog posts, taken from a cached JSON copy in shared preferences
 * when that copy was saved today, and otherwise fetched through BlogApiListener. loadBlogs is the
 * single entry point, called from onViewCreated, onStart, a tap on the no-data view and
 * CelebrityRefreshListener; it either shows the cache or calls fetchCelebrityBlogs. Fetched lists
 * come back through BlogResponseListener on the main thread. showItems either appends a page or
 * replaces the list, and its scroll listener raises pageNumber and calls loadBlogs again. The
 * flags isStarted, isLoading and isLoadingMore coordinate this flow, and a static instance tracks
 * the currently attached fragment.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvorio.dailyhoroscope.blog.BlogAdapter;
import com.alvorio.dailyhoroscope.blog.DataModel;
import com.alvorio.dailyhoroscope.blog.BlogApiListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.helper.WrapContentLinearLayoutManager;
import com.alvorio.freehoroscope.astrology.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CelebrityBlogFragment extends Fragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public TextView noDataView;
    /**
     * One-based page requested from the API. It is raised by the scroll listener and lowered again
     * when that page's request fails.
     */
    public int pageNumber = 1;
    /**
     * Set while a next-page request is in flight, so further scrolling cannot request the same
     * page twice.
     */
    public boolean isLoading = false;
    public AppCompatActivity activity;
    /**
     * Measures how long the screen is shown, from onResume to onPause.
     */
    public final Timer timer = new Timer(new Handler());
    public Context context;
    public ArrayList<DataModel> items = new ArrayList<>();
    public BlogAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Once set, loadBlogs skips the same-day cache so that later pages are always fetched.
     */
    public boolean isLoadingMore = false;
    /**
     * Set in onStart so that the next delivered list replaces the current one instead of being
     * appended.
     */
    public boolean isStarted = false;

    public void showItems(final ArrayList<DataModel> items) {
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false);

        // A list is appended only when more than one item is already held and no fresh start is
        // pending. For example, if 10 items are shown and isStarted is false, the next page is
        // appended. After onStart, or when only a single item is held, the new list replaces the
        // old one and a new adapter is built.
        if (this.items != null && this.items.size() > 1 && !isStarted) {
            this.items.addAll(items);
        } else {
            this.items = items;
            adapter = new BlogAdapter(context, items);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        // Discards cached row views so that every row is bound again against the changed data.
        recyclerView.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
        // Clearing both flags allows the next scroll to request a page and lets later pages be
        // appended.
        isLoading = false;
        isStarted = false;
        // Loads the next page once the list is scrolled down to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger a page load.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (!isLoading) {
                        // Example: with 5 visible rows, the first visible row at position 15 and
                        // 20 items in total, 5 + 15 >= 20, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            isLoading = true;
                            isLoadingMore = true;
                            pageNumber = pageNumber + 1;
                            loadBlogs();
                        }
                    }
                }
            }
        });


    }

    public void fetchCelebrityBlogs() {
        if (StaticMethods.isNetworkAvailable(activity)) {
            // If BlogFlags.showProgress is false, the fetch runs without a progress bar.
            if (BlogFlags.showProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }
            noDataView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // BlogApiListener fetches the celebrity blog's posts, page by page.
            new BlogApiListener(new BlogResponseListener(this, () -> {
                // On failure of a next-page request, the page number is rolled back so that the
                // next scroll asks for the same page again.
                if (isLoading) {
                    pageNumber = pageNumber - 1;
                    isLoading = false;
                }
                try {
                    // The bar may already be gone when this failure callback runs, so it is
                    // checked for null and its visibility is tested first.
                    if (progressBar != null) {
                        if (progressBar.getVisibility() == View.VISIBLE)
                            progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            })).getCelebrityBlogDetails(context, 0, "", pageNumber);
        } else {
            // With no network, the retry text is shown instead of the list; tapping it calls
            // loadBlogs again.
            noDataView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void loadBlogs() {
        String celebrityjson = SharedPreferenceMethods.getFromSharedPreference(context, "celebrityJsonData");
        String date = SharedPreferenceMethods.getFromSharedPreference(context, "celebrityLoadedDate");
        // The cache is used only if its stored load date, formatted dd-MM-yyyy in English, matches
        // today and no next page is being loaded.
        if (!celebrityjson.equals("")) {
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            Date myDate = Calendar.getInstance().getTime();
            String date1 = df.format(myDate);
            if (date1.equals(date) && !isLoadingMore) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<DataModel>>() {
                }.getType();
                ArrayList<DataModel> list = gson.fromJson(celebrityjson, listType);
                // If the cached first entry has no title, the cache is ignored and a network fetch
                // is made instead.
                if (list.get(0).getTitle() != null) {
                    noDataView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    showItems(list);
                } else {
                    fetchCelebrityBlogs();
                }
            } else {
                // When isStarted is set and no usable cache exists, this call does nothing.
                if (!isStarted)
                    fetchCelebrityBlogs();
            }
        } else {
            if (!isStarted)
                fetchCelebrityBlogs();
        }
    }

    public CelebrityBlogFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        timer.startTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        String totaltime = timer.stopTime();
        // The time the screen was shown is reported under the screen name "Celebrity".
        MoEngageEventTracker.setScreenViewActions(context, "Celebrity", totaltime, "Home Screen");
    }

    private static CelebrityBlogFragment instance;

    /** The attached page, null until one has attached. */
    public static synchronized CelebrityBlogFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Replaces any earlier instance, so getInstance returns the most recently attached
        // fragment.
        instance = this;
        // activity stays null unless the host is an AppCompatActivity.
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        synchronized (CelebrityBlogFragment.class) {
            // The static reference is cleared only if it still points to this fragment, so a newer
            // attached fragment is kept. The lock matches the one used by the synchronized
            // getInstance.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blog_fragment_celebrity, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting isStarted before loadBlogs makes a freshly delivered list replace the shown
        // items rather than being appended to them.
        isStarted = true;
        loadBlogs();
        refreshLayout.setOnRefreshListener(new CelebrityRefreshListener(this));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be looked up before loadBlogs, because loadBlogs and showItems change
        // their visibility and contents.
        refreshLayout = view.findViewById(R.id.swipeContainerblog);
        recyclerView = view.findViewById(R.id.blogrecyclerceleb);
        noDataView = view.findViewById(R.id.tv_no_data_blog);
        progressBar = view.findViewById(R.id.progress_celeb_frag);
        noDataView.setOnClickListener(this);
        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder().permitAll();
        StrictMode.setThreadPolicy(builder.build());
        loadBlogs();
        // onStart sets a new listener again, which replaces this one.
        refreshLayout.setOnRefreshListener(new CelebrityRefreshListener(this));
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_no_data_blog) {
            loadBlogs();
        }
    }

    /**
     * BlogApiListener answers on its worker thread, so both outcomes are posted to the main thread:
     * a list goes to CelebrityDataRunnable, a failure to onFailure.
     */
    public static final class BlogResponseListener implements BlogApiListener.ResponseListener {
        public final CelebrityBlogFragment fragment;
        public final Runnable onFailure;

        public BlogResponseListener(CelebrityBlogFragment fragment, Runnable onFailure) {
            this.fragment = fragment;
            this.onFailure = onFailure;
        }

        @Override
        public void onListLoaded(ArrayList<DataModel> dataList) {
            new Handler(Looper.getMainLooper()).post(new CelebrityDataRunnable(this, dataList));
        }

        @Override
        public void onObjectLoaded(DataModel dataModel) {
            // Only lists are asked for here (type 0).
        }

        @Override
        public void onError() {
            // The failure callback updates views, so it is posted to the main thread instead of
            // being run on the worker thread.
            new Handler(Looper.getMainLooper()).post(onFailure);
        }
    }
}

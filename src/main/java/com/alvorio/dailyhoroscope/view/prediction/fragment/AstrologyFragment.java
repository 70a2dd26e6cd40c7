/*
 * Loads blog posts a page at a time through BlogApiListener and fills the list on the main thread.
 * loadBlogs sends the request, and onListLoaded or onError apply the answer. Three fields tie
 * these together: pageNumber says which page to ask for, isLoading blocks a second request while
 * one is pending, and started says whether the next page replaces the list or is appended.
 * onDestroyView nulls recyclerView, so answers that arrive after the view is gone are dropped.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvorio.dailyhoroscope.blog.BlogAdapter;
import com.alvorio.dailyhoroscope.blog.BlogApiListener;
import com.alvorio.dailyhoroscope.blog.DataModel;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.WrapContentLinearLayoutManager;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

/**
 * The blog tab's astrology page: the blog's posts, a page at a time as the list is scrolled to
 * its end. A refresh (AstrologyRefreshListener) loads the first page again in place of the list.
 */
public class AstrologyFragment extends Fragment implements BlogApiListener.ResponseListener, View.OnClickListener {
    /**
     * Set in onAttach and cleared in onDetach only when it still points at this page, so an older
     * page detaching after a newer one attached leaves the newer one in place.
     */
    private static AstrologyFragment instance;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView noDataView;
    public ProgressBar progressBar;
    public Context context;
    public ArrayList<DataModel> items = new ArrayList<>();
    public BlogAdapter adapter;
    /**
     * Starts at 1; the scroll listener raises it before asking for more, and onError lowers it
     * again after a failed later page.
     */
    public int pageNumber = 1;
    /**
     * True from sending a request until its answer or error runs on the main thread, so fast
     * scrolling cannot send overlapping page requests.
     */
    public boolean isLoading = false;
    // Set for a new start (first load, refresh): the next page received replaces the list.
    public boolean started = true;

    /** The attached page, null while none is attached. */
    public static synchronized AstrologyFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instance == this) instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blog_fragment_celebrity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swipeContainerblog);
        recyclerView = view.findViewById(R.id.blogrecyclerceleb);
        noDataView = view.findViewById(R.id.tv_no_data_blog);
        progressBar = view.findViewById(R.id.progress_celeb_frag);
        noDataView.setOnClickListener(this);
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the last row shows, one request at a time.
                if (dy > 0 && !isLoading && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    // Example: 10 rows visible starting at position 40 of 50 items gives 10 + 40
                    // >= 50, so page 2 becomes page 3 and is requested.
                    pageNumber = pageNumber + 1;
                    loadBlogs();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new AstrologyRefreshListener(this));
        // A view created again starts over at page 1 and replaces the kept items, rather than
        // appending to them.
        started = true;
        loadBlogs();
    }

    /** Asks for the page due: the first one after a new start, else pageNumber. */
    public void loadBlogs() {
        if (started) {
            pageNumber = 1;
        }
        if (StaticMethods.isNetworkAvailable(context)) {
            isLoading = true;
            noDataView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // The progress bar shows only while nothing is listed; later pages load behind the
            // visible rows.
            if (items.isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            new BlogApiListener(this).getBlogDetails(context, 0, "", pageNumber);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    // BlogApiListener answers on its worker thread; the list is changed on the main thread.
    @Override
    public void onListLoaded(final ArrayList<DataModel> dataList) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Once onDestroyView has nulled recyclerView, a late answer changes nothing.
                if (recyclerView == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // adapter being null also takes this path, so the first answer always binds an
                // adapter even when started is already false.
                if (started || adapter == null) {
                    // The answer is copied into a fresh list that the new adapter and later
                    // appends share.
                    items = new ArrayList<>(dataList);
                    adapter = new BlogAdapter(context, items);
                    recyclerView.setAdapter(adapter);
                } else {
                    items.addAll(dataList);
                }
                adapter.notifyDataSetChanged();
                started = false;
                isLoading = false;
            }
        });
    }

    @Override
    public void onObjectLoaded(DataModel dataModel) {
        // Only lists are asked for here (type 0).
    }

    @Override
    public void onError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                // Example: a failed page 3 sets pageNumber back to 2, so the next scroll to the
                // end asks for page 3 again. After a new start, loadBlogs resets the page to 1
                // anyway.
                if (!started && pageNumber > 1) {
                    pageNumber = pageNumber - 1;
                }
                // A failed later page keeps the rows already shown; the retry text appears only
                // when the list is empty.
                if (items.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone for the runnables posted by onListLoaded and onError.
        recyclerView = null;
    }

    @Override
    public void onClick(View v) {
        // Tapping the no-data text tries again.
        if (v.getId() == R.id.tv_no_data_blog) {
            started = true;
            loadBlogs();
        }
    }
}

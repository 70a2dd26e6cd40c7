/*
 * Handles a swipe-to-refresh on the AstrologyFragment: it marks the fragment as started, reloads
 * its blogs, and then hides the refresh spinner right away instead of waiting for the load to
 * finish.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class AstrologyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AstrologyFragment fragment;

    public AstrologyRefreshListener(AstrologyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.started = true;
        fragment.loadBlogs();
        fragment.refreshLayout.setRefreshing(false);
    }
}

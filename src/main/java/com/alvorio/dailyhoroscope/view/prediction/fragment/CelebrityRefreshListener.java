/*
 * Reacts to a swipe-to-refresh on the celebrity blog page by marking the fragment started and
 * starting a new fetch.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class CelebrityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final CelebrityBlogFragment fragment;

        public CelebrityRefreshListener(CelebrityBlogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.isStarted = true;
            fragment.fetchCelebrityBlogs();
            // The spinner is stopped straight after the fetch call, not when its results arrive.
            fragment.refreshLayout.setRefreshing( false );
        }
}

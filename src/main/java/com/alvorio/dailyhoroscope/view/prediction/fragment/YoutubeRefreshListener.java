/*
 * Handles a swipe on the video list by forcing a fetch with the spinner shown.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class YoutubeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final YoutubeFragment fragment;

        public YoutubeRefreshListener(YoutubeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // With true, an offline device shows the no-data message even when a cache exists.
            fragment.loadVideos( true );
            // The swipe animation ends at once, not when the fetch ends.
            fragment.swipeRefresh.setRefreshing( false );
        }
}

package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler for ConsultFragment.
 */
public final class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final ConsultFragment fragment;

    public SwipeRefreshHandler(ConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ConsultFragment.Companion companion = ConsultFragment.Companion;
        ConsultFragment consultFragment = fragment;
        consultFragment.getViewModel().fetchData();
        // The spinner is cleared as soon as fetchData returns, without waiting for any result.
        consultFragment.binding.swipeRefreshLayout.setRefreshing(false);
    }
}

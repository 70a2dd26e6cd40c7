/*
 * Swipe-to-refresh listener for ConsultFragment. Each pull calls runConsultFetch with the
 * fragment's consult view model, then switches off the swipe container's refresh indicator.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultFetchKt;

public final class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final ConsultFragment fragment;

    public SwipeRefreshHandler(ConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ConsultFragment.Companion companion = ConsultFragment.Companion;
        ConsultFragment consultFragment = fragment;
        // Only the view model is passed, so any result has to reach the screen through that view
        // model.
        ConsultFetchKt.runConsultFetch(consultFragment.getConsultViewModel());
        // The spinner is cleared as soon as runConsultFetch returns, without waiting for any result.
        consultFragment.getBinding().swipeContainer.setRefreshing(false);
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import androidx.lifecycle.Observer;

import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.utils.Status;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;

/**
 * Maps the Resource status onto HoroscopeFragment's error layout and refresh spinner.
 */
public final class ReportStatusObserver implements Observer {
    public final HoroscopeFragment fragment;

    public ReportStatusObserver(HoroscopeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        Resource it = (Resource) o;
        HoroscopeFragment.Companion companion = HoroscopeFragment.Companion;
        Status status = it.status;
        int ordinal = status.ordinal();
        ReportBaseFragment baseFragment = fragment;
        // ordinal 0 shows the loaded data, ordinal 1 shows the retry prompt
        switch (ordinal) {
            case 0:
                // 8 is View.GONE, so the error layout is hidden before onDataLoaded runs.
                baseFragment.viewBinding.ivNoInternet.setVisibility(8);
                fragment.onDataLoaded();
                baseFragment.viewBinding.swipeContainer.setRefreshing(false);
                break;
            case 1:
                // The spinner stops in both handled cases. 0 is View.VISIBLE; any other status
                // leaves every view as it was.
                baseFragment.viewBinding.swipeContainer.setRefreshing(false);
                baseFragment.viewBinding.ivNoInternet.setVisibility(0);
                StaticMethods.retry(baseFragment.getContext(), LauncherActivity.Companion.getInstance().getSubtitleView());
                break;
            default:
                break;
        }
    }
}

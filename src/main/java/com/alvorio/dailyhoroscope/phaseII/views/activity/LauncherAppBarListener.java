package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.google.android.material.appbar.AppBarLayout;

public final class LauncherAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    public final LauncherActivity activity;

    public LauncherAppBarListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        LauncherActivity activity = this.activity;
        // On the consultancy tab with the app bar locked, the flag is frozen at its last value.
        if (activity.selectedPosition != AppConstants.consultancyPos || !activity.getLauncherViewModel().isAppBarLocked) {
            // Any non-zero offset counts as not expanded.
            activity.isAppBarExpanded = i == 0;
        }
    }
}

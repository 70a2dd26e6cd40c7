/*
 * Holds the progress bar, tab layout and view pager of a tabbed screen, each found by the caller.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvorio.dailyhoroscope.view.helper.CustomTabLayout;
import com.alvorio.dailyhoroscope.view.helper.CustomViewPager;

public final class ProgressTabsBinding {
    public final ProgressBar progressBar;
    public final CustomTabLayout tabLayout;
    public final CustomViewPager viewPager;

    /**
     * rootView is accepted but not kept; only the three later arguments become fields.
     */
    public ProgressTabsBinding(ConstraintLayout rootView, ProgressBar progressBar, CustomTabLayout tabLayout,
            CustomViewPager viewPager) {
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}

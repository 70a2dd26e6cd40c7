/*
 * Writes the tab's zero-based position into the static ParentReportFragment.selectedTab each time
 * a tab is selected. Unselect and reselect do nothing, so reselecting a tab leaves the stored
 * value unchanged.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import com.google.android.material.tabs.TabLayout;

// Records the selected tab on ParentReportFragment
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ParentReportFragment.Companion companion = ParentReportFragment.Companion;
        ParentReportFragment.selectedTab = tab.getPosition();
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {}
}

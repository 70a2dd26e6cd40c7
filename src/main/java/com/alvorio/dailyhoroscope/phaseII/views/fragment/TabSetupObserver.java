/*
 * Last step of the count chain. It takes the reports and transit counts captured at construction
 * and the combo count it observes, and builds a ReportPagerAdapter on ParentReportFragment's child
 * fragment manager. It installs the adapter on the static binding's pager, which is linked to the
 * tab layout. It then refreshes the pager, records tab selections and adds dividers to the tab
 * strip. Each new combo count repeats the whole setup.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.alvorio.dailyhoroscope.databinding.ProgressTabsBinding;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ReportPagerAdapter;
import com.alvorio.dailyhoroscope.view.helper.CustomViewPager;

public final class TabSetupObserver implements Observer {
    public final ParentReportFragment fragment;
    public final Integer startTab;
    public final Integer endTab;

    public TabSetupObserver(ParentReportFragment fragment, Integer startTab, Integer endTab) {
        this.fragment = fragment;
        this.startTab = startTab;
        this.endTab = endTab;
    }

    @Override
    public final void onChanged(Object o) {
        Integer it = (Integer) o;
        ParentReportFragment.Companion companion = ParentReportFragment.Companion;
        Integer startTab = this.startTab;
        // A null count becomes 0. For example, startTab 5, endTab null and combo 3 build the
        // adapter with 5, 0 and 3.
        int reportsCount = startTab == null ? 0 : startTab.intValue();
        Integer endTab = this.endTab;
        int transitCount = endTab == null ? 0 : endTab.intValue();
        int comboCount = it == null ? 0 : it.intValue();
        ProgressTabsBinding binding = ParentReportFragment.binding;
        // Unlike the guarded lookup further down, the binding is used directly here, so it must be
        // set when a combo count arrives.
        CustomViewPager viewPager = binding.viewPager;
        // The tabs are linked before the adapter is set, and TabLayout rebuilds its tabs when the
        // pager's adapter changes.
        binding.tabLayout.setupWithViewPager(viewPager);
        ParentReportFragment parentFragment;
        ReportPagerAdapter adapter = new ReportPagerAdapter((parentFragment = this.fragment)
                .getChildFragmentManager(), parentFragment.getContext(), reportsCount, transitCount, comboCount);
        ParentReportFragment.binding.viewPager.setAdapter(adapter);
        ParentReportFragment.binding.viewPager.setOffscreenPageLimit(3);
        ParentReportFragment.Companion companion1 = ParentReportFragment.Companion;
        ParentReportFragment.Companion.refreshTabPager();
        ProgressTabsBinding binding1 = ParentReportFragment.binding;
        TabSelectionListener listener = new TabSelectionListener();
        // Each emission adds another listener. They all write the same position, so selectedTab
        // ends with the same value.
        binding1.tabLayout.addOnTabSelectedListener(listener);
        ProgressTabsBinding binding2 = ParentReportFragment.binding;
        LinearLayout layout = null;
        ViewGroup tabLayout;
        View childAt;
        if (binding2 != null && (tabLayout = binding2.tabLayout) != null) {
            // The divider styling expects the tab layout's first child to be a LinearLayout; any
            // other child skips it.
            childAt = tabLayout.getChildAt(0);
        } else {
            childAt = null;
        }
        if (childAt instanceof LinearLayout) {
            layout = (LinearLayout) childAt;
        }
        // thin dividers between the tabs
        if (layout != null) {
            // 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, so dividers go only between the tabs, not
            // before the first or after the last.
            layout.setShowDividers(2);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#F3F3F3"));
            // The intrinsic size of 2 by 1 pixels sets the divider's thickness, and padding 10
            // insets it at both ends.
            drawable.setSize(2, 1);
            layout.setDividerPadding(10);
            layout.setDividerDrawable(drawable);
        }
    }
}

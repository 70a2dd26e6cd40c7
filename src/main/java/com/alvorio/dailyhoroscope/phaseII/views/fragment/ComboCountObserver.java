package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import androidx.lifecycle.Observer;

/**
 * Third link: tabIndex holds the reports count passed along by TransitCountObserver.
 */
public final class ComboCountObserver implements Observer {
    public final ParentReportFragment fragment;
    public final Integer tabIndex;

    public ComboCountObserver(ParentReportFragment fragment, Integer tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onChanged(Object o) {
        Integer it = (Integer) o;
        ParentReportFragment.Companion companion = ParentReportFragment.Companion;
        ParentReportFragment parentFragment = fragment;
        // tabIndex and the transit count are passed on, and the tabs are built once the combo
        // count arrives. The earlier tab observer is dropped first, so only the latest counts
        // build the tabs.
        parentFragment.getViewModel().comboReportsCount.removeObservers(parentFragment.getViewLifecycleOwner());
        parentFragment.getViewModel().comboReportsCount.observe(parentFragment.getViewLifecycleOwner(), new TabSetupObserver(parentFragment, tabIndex, it));
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import androidx.lifecycle.Observer;

/**
 * Second link: receives the reports count and then waits for the transit count.
 */
public final class TransitCountObserver implements Observer {
    public final ParentReportFragment fragment;

    public TransitCountObserver(ParentReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        Integer it = (Integer) o;
        ParentReportFragment.Companion companion = ParentReportFragment.Companion;
        ParentReportFragment parentFragment = fragment;
        // A further transit observer is added each time a reports count arrives.
        parentFragment.getViewModel().transitReportsCount.observe(parentFragment.getViewLifecycleOwner(), new ComboCountObserver(parentFragment, it));
    }
}

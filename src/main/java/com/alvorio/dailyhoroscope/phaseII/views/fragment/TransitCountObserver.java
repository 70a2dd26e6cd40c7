/*
 * Second link of the count chain: each reports count it receives is stored in a new
 * ComboCountObserver registered on transitReportsCount.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import androidx.lifecycle.Observer;

public final class TransitCountObserver implements Observer {
    public final ParentReportFragment fragment;
    /**
     * The last ComboCountObserver registered, kept so the next count can unregister it; it is null
     * until the first count arrives.
     */
    private Observer comboObserver;

    public TransitCountObserver(ParentReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        Integer it = (Integer) o;
        ParentReportFragment.Companion companion = ParentReportFragment.Companion;
        ParentReportFragment parentFragment = fragment;
        // The transit observer is replaced each time a reports count arrives.
        if (comboObserver != null) {
            parentFragment.getViewModel().transitReportsCount.removeObserver(comboObserver);
        }
        // Example: a reports count of 4 gives ComboCountObserver(fragment, 4), and a later transit
        // count of 2 builds TabSetupObserver(fragment, 4, 2).
        comboObserver = new ComboCountObserver(parentFragment, it);
        parentFragment.getViewModel().transitReportsCount.observe(parentFragment.getViewLifecycleOwner(), comboObserver);
    }
}

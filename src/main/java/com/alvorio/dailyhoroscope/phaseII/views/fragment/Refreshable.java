/*
 * Interface with a single no-argument method that HiltRefreshFragmentBase calls on its generated
 * component.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

public interface Refreshable {
    void refresh();
}

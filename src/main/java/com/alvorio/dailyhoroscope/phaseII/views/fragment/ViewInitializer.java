/*
 * Interface with a single no-argument method that InjectableFragmentBaseC calls on its generated
 * component.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

public interface ViewInitializer {
    void initViews();
}

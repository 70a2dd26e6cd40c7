/*
 * Interface with a single no-argument method that InjectableFragmentBase calls on its cast
 * generated component.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

public interface FragmentInjector {
    void injectHoroscopeFragment();
}

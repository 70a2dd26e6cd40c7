/*
 * Interface with a single no-argument method that InjectableFragmentBaseB calls on its cast
 * generated component.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

public interface ComponentInjector {
    void injectMembers();
}

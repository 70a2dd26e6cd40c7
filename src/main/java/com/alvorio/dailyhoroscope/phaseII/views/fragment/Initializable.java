/*
 * Interface with a single no-argument method that HiltFragmentBaseC calls on its generated
 * component.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

public interface Initializable {
    void initialize();
}

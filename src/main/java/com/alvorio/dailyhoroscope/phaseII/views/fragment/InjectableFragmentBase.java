/*
 * Abstract layer over ReportBaseFragment for HoroscopeFragment that keeps its own context wrapper,
 * fix flag and injection flag, with a suffix so they stay apart from the superclass state. Both
 * onAttach overloads call super first, then create the wrapper and run the final inject(), which
 * calls injectHoroscopeFragment() on the component once.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragmentBase extends ReportBaseFragment {
    public ContextWrapper componentContext2;
    public boolean contextFlag2;
    /**
     * Tracks this layer's injection only; it is separate from any flag the superclass keeps.
     */
    public boolean injected2 = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext2();
        inject();
    }

    private void ensureComponentContext2() {
        if (componentContext2 == null) {
            componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFlag2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(componentContext2 == null || FragmentComponentManager.findActivity(componentContext2) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext2();
        inject();
    }

    @Override
    public final void inject() {
        if (!injected2) {
            injected2 = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            HoroscopeFragment fragment = (HoroscopeFragment) this;
            injector.injectHoroscopeFragment();
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and contextFlag2 false, null is returned; otherwise the wrapper is
        // created lazily.
        if (super.getContext() == null && !contextFlag2) {
            return null;
        }
        ensureComponentContext2();
        return componentContext2;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
    }
}

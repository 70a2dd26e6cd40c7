/*
 * Abstract layer over ReportBaseFragment for ConsultDetailFragment that keeps its own context
 * wrapper and flags, with the suffix 4. After super.onAttach, either overload creates the wrapper
 * once and calls the final inject(), which calls injectMembers() on the generated component once.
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

public abstract class InjectableFragmentBaseB extends ReportBaseFragment {
    public ContextWrapper componentContext4;
    public boolean contextFlag4;
    /**
     * Guards the one-time injectMembers() call and is never cleared.
     */
    public boolean injected4 = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext4();
        inject();
    }

    private void ensureComponentContext4() {
        if (componentContext4 == null) {
            componentContext4 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFlag4 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(componentContext4 == null || FragmentComponentManager.findActivity(componentContext4) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext4();
        inject();
    }

    @Override
    public final void inject() {
        // Because the override is final, inject() calls made during super.onAttach land here. The
        // casts require a ComponentInjector component and a ConsultDetailFragment instance.
        if (!injected4) {
            injected4 = true;
            ComponentInjector injector = (ComponentInjector) generatedComponent();
            ConsultDetailFragment detailFragment = (ConsultDetailFragment) this;
            injector.injectMembers();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when there is no host and contextFlag4 is false; otherwise it returns the
        // wrapper, creating it if it is missing.
        if (super.getContext() == null && !contextFlag4) {
            return null;
        }
        ensureComponentContext4();
        return componentContext4;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
    }
}

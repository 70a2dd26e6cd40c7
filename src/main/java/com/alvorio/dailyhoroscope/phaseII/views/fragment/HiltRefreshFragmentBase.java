/*
 * Abstract Hilt fragment base for ConsultFragment: on attach it builds the context wrapper once
 * and calls refresh() on the generated component exactly one time. Each onAttach overload has the
 * same inline guard; the first one to run does the work. The component manager is created lazily
 * under a lock, and getContext, the inflater and the view-model factory are routed through Hilt
 * helpers.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltRefreshFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;

    // set when Hilt's getContext() fix is disabled
    public boolean contextFlag;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Guards the one-time refresh() call; it is never cleared, so a later reattach does not repeat
     * it.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The flag is set before the component is touched. The casts require the component to
        // implement Refreshable and this object to be a ConsultFragment.
        if (!injected) {
            injected = true;
            Refreshable refreshable = (Refreshable) generatedComponent();
            ConsultFragment consult = (ConsultFragment) this;
            refreshable.refresh();
        }
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet or when the wrapper's activity is this activity;
        // otherwise attaching fails.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            Refreshable refreshable = (Refreshable) generatedComponent();
            ConsultFragment consult = (ConsultFragment) this;
            refreshable.refresh();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the fragment has no host and contextFlag is false; otherwise it
        // returns the wrapper, creating it if needed.
        if (super.getContext() == null && !contextFlag) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater in a wrapped context gives views inflated by this fragment Hilt's
        // context.
        return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
    }

    @Override
    public final Object generatedComponent() {
        // The field is volatile and is checked again under componentLock, so two threads cannot
        // each create a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}

/*
 * Abstract layer over ReportBaseFragment for PremiumReportsFragment that keeps its own wrapper and
 * flags, with the suffix 3. After super.onAttach, either overload builds the wrapper once and
 * calls the final inject(), which calls initViews() on the generated component at most once.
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

public abstract class InjectableFragmentBaseC extends ReportBaseFragment {
    public ContextWrapper componentContext3;
    public boolean contextFlag3;
    /**
     * Guards the one-time initViews() call and is never cleared.
     */
    public boolean injected3 = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext3();
        inject();
    }

    private void ensureComponentContext3() {
        if (componentContext3 == null) {
            componentContext3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFlag3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(componentContext3 == null || FragmentComponentManager.findActivity(componentContext3) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext3();
        inject();
    }

    @Override
    public final void inject() {
        // The final override means superclass calls to inject() reach this body. The casts require
        // a ViewInitializer component and a PremiumReportsFragment instance.
        if (!injected3) {
            injected3 = true;
            ViewInitializer initializer = (ViewInitializer) generatedComponent();
            PremiumReportsFragment listFragment = (PremiumReportsFragment) this;
            initializer.initViews();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when there is no host and contextFlag3 is false; otherwise it returns the
        // wrapper, creating it lazily.
        if (super.getContext() == null && !contextFlag3) {
            return null;
        }
        ensureComponentContext3();
        return componentContext3;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
    }
}

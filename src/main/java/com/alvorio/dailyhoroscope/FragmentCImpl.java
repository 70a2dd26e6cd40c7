package com.alvorio.dailyhoroscope;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The fragment-level Hilt component, built under an activity component for each Hilt fragment
 * (the report and consult tabs). No fragment takes injected members, so the inject calls do
 * nothing; view models come from the activity's factory. Like ActivityInjector it is handed out as
 * its own builder.
 */
public final class FragmentCImpl extends FragmentComponentBase implements FragmentComponent, FragmentComponentBuilder {
    public final ActivityInjector activityComponent;

    public FragmentCImpl(ActivityInjector activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentCImpl fragment(Fragment fragment) {
        return this;
    }

    @Override
    public FragmentCImpl build() {
        return this;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectMembers() {
    }

    @Override
    public void injectHoroscopeFragment() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void injectReportBaseFragment() {
    }
}

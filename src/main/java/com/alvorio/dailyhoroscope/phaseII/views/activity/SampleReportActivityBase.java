/*
 * Base for the sample report screen that supplies its Hilt activity component and its view-model
 * factory. The constructor registers a SampleReportContextListener. On the first context event
 * that listener gets the component through generatedComponent and injects the activity. The
 * component manager is created lazily once and reused afterwards.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SampleReportActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so that the unlocked null check in generatedComponent sees a manager that another
     * thread has fully published.
     */
    public volatile ActivityComponentManager activityComponent;
    public final Object componentLock = new Object();
    /**
     * Set by SampleReportContextListener so that injection runs only once.
     */
    public boolean injected = false;

    public SampleReportActivityBase() {
        addOnContextAvailableListener(new SampleReportContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.activityComponent == null) {
            // Double-checked locking: only the first caller builds the manager, and the re-check
            // inside the lock catches a thread that raced it.
            synchronized (this.componentLock) {
                if (this.activityComponent == null) {
                    this.activityComponent = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponent.generatedComponent();
    }
}

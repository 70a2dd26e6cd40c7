/*
 * Base activity that supplies a Hilt activity component and its view-model factory. The
 * constructor registers a RewardPointActivityInjector as its context listener. generatedComponent
 * builds the component manager lazily on the first call and returns from the same manager
 * afterwards.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so that the unlocked null check in generatedComponent sees a manager that another
     * thread has fully published.
     */
    public volatile ActivityComponentManager activityComponent;
    public final Object componentLock = new Object();
    /**
     * A once-only injection flag, kept for the registered context listener to read and set.
     */
    public boolean componentInjected = false;

    public InjectableActivityBase() {
        addOnContextAvailableListener(new RewardPointActivityInjector(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.activityComponent == null) {
            // Double-checked locking: only the first caller builds the manager, and the re-check
            // inside the lock stops a racing thread from building a second one.
            synchronized (this.componentLock) {
                if (this.activityComponent == null) {
                    this.activityComponent = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponent.generatedComponent();
    }
}

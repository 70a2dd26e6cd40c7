/*
 * Abstract activity base whose constructor registers PrivacyPolicyInjectionListener so injection
 * happens once the context is available. generatedComponent creates the ActivityComponentManager
 * once, with double-checked locking on componentManagerLock. The default ViewModel factory is
 * replaced by Hilt's activity factory built over the superclass factory.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltComponentActivityTwo extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a manager created under the lock is visible, fully constructed, to the
     * unsynchronised first check.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Ensures the injection listener injects this instance no more than once.
     */
    public boolean injected = false;

    public HiltComponentActivityTwo() {
        addOnContextAvailableListener(new PrivacyPolicyInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

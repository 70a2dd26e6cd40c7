/*
 * Hilt base for ChooseCompatibilityProfileActivity. Its constructor registers
 * ChooseProfileContextListener, which checks and sets injected and then passes the activity to the
 * component's onProfileSelection. The component manager is built lazily in generatedComponent, so
 * that listener's call is where it is first created.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltActivityThird extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * This is volatile so the unlocked null check in generatedComponent() never sees a partly constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Read and set by ChooseProfileContextListener, so injection runs at most once per instance.
     */
    public boolean injected = false;

    public HiltActivityThird() {
        addOnContextAvailableListener(new ChooseProfileContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory sits over the default one, letting injected view models be created
        // alongside plain ones.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Component manager is created once, guarded by double-checked locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}

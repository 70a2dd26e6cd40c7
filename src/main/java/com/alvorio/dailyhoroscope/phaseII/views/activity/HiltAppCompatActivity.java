/*
 * Hilt base for SplashActivity built on AppCompatActivity rather than BaseActivity. The
 * constructor registers SplashContextListener, which on first context availability sets injected
 * and calls onRefresh on the component. generatedComponent creates the component manager once and
 * returns that manager's component.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAppCompatActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * This is volatile so the unlocked null check in generatedComponent() never sees a partly constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * SplashContextListener checks this flag and sets it, so onRefresh runs only on the first
     * context callback.
     */
    public boolean injected = false;

    public HiltAppCompatActivity() {
        addOnContextAvailableListener(new SplashContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapping the default factory lets Hilt supply view models with injected dependencies.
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

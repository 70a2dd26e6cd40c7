/*
 * Same Hilt wiring as the BaseActivity variant, but built directly on AppCompatActivity. The
 * constructor registers an OrdersContextListener to run when the context becomes available.
 * generatedComponent creates one ActivityComponentManager on first use and returns its component.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltYourOrdersActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Kept volatile so the unlocked first null check never sees a half-built manager; the second
     * check inside the lock stops two threads from each creating one.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltYourOrdersActivityBase() {
        addOnContextAvailableListener(new OrdersContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is used first, with the default factory passed in as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}

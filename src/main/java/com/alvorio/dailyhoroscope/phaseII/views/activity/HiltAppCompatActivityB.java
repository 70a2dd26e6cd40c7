/*
 * Base activity that supplies a Hilt activity component. The constructor registers a
 * context-available listener. generatedComponent lazily builds one ActivityComponentManager per
 * instance under componentLock. The default ViewModel factory is wrapped by Hilt's activity
 * factory so injected ViewModels can be created.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAppCompatActivityB extends AppCompatActivity implements GeneratedComponentManager<Object> {
/**
 * Declared volatile so that a manager written inside the lock is fully visible to the unlocked
 * first check.
 */
public volatile ActivityComponentManager componentManager;
public final Object componentLock = new Object();
public boolean injected = false;

public HiltAppCompatActivityB() {
    // Registering the listener in the constructor puts it in place before the activity's context
    // becomes available.
    addOnContextAvailableListener(new YourOrdersHelpContextListener(this));
}

@Override // androidx.activity.ComponentActivity
public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
}

// Creates the component manager once, using double-checked locking.
@Override // dagger.hilt.internal.GeneratedComponentManager
public final Object generatedComponent() {
    if (this.componentManager == null) {
        synchronized (this.componentLock) {
            if (this.componentManager == null) {
                this.componentManager = new ActivityComponentManager(this);
            }
        }
    }
    return this.componentManager.generatedComponent();
}
}

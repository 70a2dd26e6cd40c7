package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

/**
 * Base for activities that are injected when their context first becomes available.
 */
public abstract class HiltPrimaryActivity extends BaseActivity implements dagger.hilt.internal.b {
/**
 * volatile so a thread that skips the lock still sees a fully built manager.
 */
public volatile dagger.hilt.android.internal.managers.a componentManager;
public final Object componentLock = new Object();
/**
 * Guards against injecting more than once.
 */
public boolean injected = false;

public HiltPrimaryActivity() {
    // Registered in the constructor so it is in place before a context is supplied.
    addOnContextAvailableListener(new ConsultNowContextListener(this));
}

@Override // androidx.activity.ComponentActivity
public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
}

// Creates the component manager once, using double-checked locking.
@Override // dagger.hilt.internal.b
public final Object s() {
    if (this.componentManager == null) {
        synchronized (this.componentLock) {
            if (this.componentManager == null) {
                this.componentManager = new dagger.hilt.android.internal.managers.a(this);
            }
        }
    }
    return this.componentManager.s();
}
}

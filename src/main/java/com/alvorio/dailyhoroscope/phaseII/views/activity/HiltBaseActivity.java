package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

public abstract class HiltBaseActivity extends BaseActivity implements dagger.hilt.internal.b {
    /**
     * volatile lets the unsynchronized first check see a fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.a componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set by the context listener so that injection runs only once.
     */
    public boolean injected = false;

    public HiltBaseActivity() {
        // The listener fires when the context becomes available, before any injected field is
        // used.
        addOnContextAvailableListener(new ComboProfileContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking
    @Override
    public final Object s() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a(this);
                }
            }
        }
        return this.componentManager.s();
    }
}

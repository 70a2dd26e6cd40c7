package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

/**
 * Base activity that defers its injection work to a listener which fires once the activity's
 * context becomes available.
 */
public abstract class HiltActivityFirst extends BaseActivity implements dagger.hilt.internal.b {
    /**
     * This is volatile so the unlocked null check in s() never sees a partly constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.a componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The listener is registered in the constructor so it is already in place when the context
     * becomes available.
     */
    public HiltActivityFirst() {
        addOnContextAvailableListener(new CheckoutContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object s() {
        // Component manager is created once, guarded by double-checked locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a(this);
                }
            }
        }
        return componentManager.s();
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

/**
 * Base for the edit-user activity. It registers the injection listener and wraps the default
 * view-model factory with the Hilt factory.
 */
public abstract class UserEditHiltBaseActivity extends BaseActivity implements dagger.hilt.internal.b {
    public volatile dagger.hilt.android.internal.managers.a componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public UserEditHiltBaseActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered in the constructor so injection happens as soon as a context exists, before
        // the activity's own creation code runs.
        this.addOnContextAvailableListener(new UserEditInjectListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object s() {
        // Double-checked locking. The volatile field and the lock create the component manager
        // once, even if several threads call in together.
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a(this);
                }
            }
        }

        return this.componentManager.s();
    }
}

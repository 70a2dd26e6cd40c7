package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

/**
 * Same lazy-component pattern as the other bases. Injection is triggered by
 * SampleReportContextListener.
 */
public abstract class SampleReportActivityBase extends BaseActivity implements dagger.hilt.internal.b {
    public volatile dagger.hilt.android.internal.managers.a activityComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SampleReportActivityBase() {
        addOnContextAvailableListener(new SampleReportContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object s() {
        // Double-checked locking. The volatile field makes the check outside the lock valid.
        if (this.activityComponent == null) {
            synchronized (this.componentLock) {
                if (this.activityComponent == null) {
                    this.activityComponent = new dagger.hilt.android.internal.managers.a(this);
                }
            }
        }
        return this.activityComponent.s();
    }
}

/*
 * Runs injection once for a SplashActivity when its context becomes available. It sets the
 * injected flag, then calls onRefresh on the generated component cast to ReloadCallback.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SplashContextListener implements OnContextAvailableListener {
    public final HiltAppCompatActivity owner;

    public SplashContextListener(HiltAppCompatActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltAppCompatActivity owner = this.owner;
        // Once the flag is set, repeat context callbacks skip this block.
        if (!owner.injected) {
            owner.injected = true;
            ReloadCallback callback = (ReloadCallback) owner.generatedComponent();
            SplashActivity activity = (SplashActivity) owner;
            callback.onRefresh();
        }
    }
}

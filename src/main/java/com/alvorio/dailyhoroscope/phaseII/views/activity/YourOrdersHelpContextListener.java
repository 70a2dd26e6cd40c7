/*
 * Runs one-time injection for a YourOrdersHelpActivity built on HiltAppCompatActivityB. When its
 * context becomes available, it sets the owner's injected flag and calls getComponent on the
 * owner's generated component, cast to ComponentProvider.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class YourOrdersHelpContextListener implements OnContextAvailableListener {
    public final HiltAppCompatActivityB owner;

    public YourOrdersHelpContextListener(HiltAppCompatActivityB hiltAppCompatActivityB) {
        this.owner = hiltAppCompatActivityB;
    }

    // Injects the activity once its context is available
    @Override
    public final void onContextAvailable(Context context) {
        HiltAppCompatActivityB owner = this.owner;
        // The flag is set before the component call, so any later context callback skips
        // injection. The casts throw ClassCastException if the owner is not a
        // YourOrdersHelpActivity.
        if (!owner.injected) {
            owner.injected = true;
            ComponentProvider injector = (ComponentProvider) owner.generatedComponent();
            YourOrdersHelpActivity activity = (YourOrdersHelpActivity) owner;
            injector.getComponent();
        }
    }
}

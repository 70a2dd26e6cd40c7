/*
 * Runs a one-time injection step for a ChooseCompatibilityProfileActivity when its context becomes
 * available. The owner's generated component is cast to ProfileSelectionCallback and handed the
 * activity.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ChooseProfileContextListener implements OnContextAvailableListener {
    public final HiltActivityThird owner;

    public ChooseProfileContextListener(HiltActivityThird owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivityThird owner = this.owner;
        // The flag is set before the call, so repeat context callbacks do nothing.
        if (!owner.injected) {
            owner.injected = true;
            ((ProfileSelectionCallback) owner.generatedComponent()).onProfileSelection((ChooseCompatibilityProfileActivity) owner);
        }
    }
}

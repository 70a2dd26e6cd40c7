/*
 * Runs injection for a RewardPointActivity once its context is available. The componentInjected
 * flag on InjectableActivityBase limits this to the first callback, and the call goes through the
 * generated component cast to RewardPointActivity_GeneratedInjector.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RewardPointActivityInjector implements OnContextAvailableListener {
    public final InjectableActivityBase activity;

    public RewardPointActivityInjector(InjectableActivityBase injectableActivityBase) {
        this.activity = injectableActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivityBase injectableActivityBase = this.activity;
        // The flag is set before the component is fetched, so any later context callback returns
        // at once.
        if (!injectableActivityBase.componentInjected) {
            injectableActivityBase.componentInjected = true;
            // The casts require the component to implement that injector and the base to be a
            // RewardPointActivity; otherwise they throw ClassCastException.
            RewardPointActivity_GeneratedInjector injector = (RewardPointActivity_GeneratedInjector) injectableActivityBase.generatedComponent();
            RewardPointActivity rewardPointActivity = (RewardPointActivity) injectableActivityBase;
            injector.onComplete();
        }
    }
}

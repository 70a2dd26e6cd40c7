package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.databinding.ActivityRewardPointBinding;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The type value chooses how target is read. 0 means a RewardPointActivity, and any other value
 * means FirebaseMessaging.
 */
public final class RewardProgressRunnable implements Runnable {
    public final int type;
    public final Object target;

    public RewardProgressRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.type) {
            case 0: {
                ActivityRewardPointBinding binding = ((RewardPointActivity) target).binding;
                // Runs on whatever thread posts it, so callers must post it to the UI thread.
                binding.progressBar.setVisibility(View.GONE);
                return;
            }
            default: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                FirebaseMessaging.a autoInit = firebaseMessaging.g;
                boolean enabled;
                // The a() call and the read of c happen under one lock, so the decision uses a
                // single consistent state.
                synchronized (autoInit) {
                    autoInit.a();
                    Boolean autoInitEnabled = autoInit.c;
                    // An explicit c value wins. Only when c is null does the decision fall back to
                    // a_4.j().
                    enabled = autoInitEnabled != null ? autoInitEnabled.booleanValue() : firebaseMessaging.a_4.j();
                }
                if (enabled) {
                    // Called outside the lock so g() does not run while autoInit is held.
                    firebaseMessaging.g();
                }
                return;
            }
        }
    }
}

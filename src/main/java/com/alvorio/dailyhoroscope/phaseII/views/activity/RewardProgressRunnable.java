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
                ActivityRewardPointBinding binding = ((RewardPointActivity) target).getBinding();
                // Runs on whatever thread posts it, so callers must post it to the UI thread.
                binding.progressBar.setVisibility(View.GONE);
                return;
            }
            default: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                // The library's own start-up check, through its public API: with auto-init on
                // (the manifest flag or the stored choice), fetching the token starts the sync.
                if (firebaseMessaging.isAutoInitEnabled()) {
                    firebaseMessaging.getToken();
                }
                return;
            }
        }
    }
}

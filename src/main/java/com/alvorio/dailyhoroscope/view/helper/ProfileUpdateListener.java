/*
 * Runs after the Firebase profile update started by SignInCompleteListener, and reads every value
 * it needs from that listener's public fields. On success, it continues the new-link path through
 * updateUserEmail with the Google account's email and records the current date from
 * getCurrentPurchaseDate as profile_updated_date. On failure, it only closes the sign-in dialog.
 */
package com.alvorio.dailyhoroscope.view.helper;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ProfileUpdateListener implements OnCompleteListener<Void> {
    public final SignInCompleteListener signInListener;

    public ProfileUpdateListener(SignInCompleteListener signInCompleteListener) {
        signInListener = signInCompleteListener;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            HandleAnonymousLogin handleService = signInListener.login;
            handleService.updateUserEmail(signInListener.account.getEmail(),
                    signInListener.activity, signInListener.navigationTarget, signInListener.extraOne,
                    signInListener.extraTwo,
                    signInListener.dialog);
            // Written as soon as the server request is queued, without waiting for its reply.
            SharedPreferenceMethods.setToSharedPreference(signInListener.activity,"profile_updated_date",
                    StaticMethods.getCurrentPurchaseDate());
        } else {
            HandleAnonymousLogin handleService = signInListener.login;
            handleService.dismissProgress(signInListener.dialog);
        }
    }
}

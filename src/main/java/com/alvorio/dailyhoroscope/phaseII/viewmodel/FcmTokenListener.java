/*
 * Stores the string result of a completed task in shared preferences under fcm_token, using the
 * context of the SplashViewModel it holds.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FcmTokenListener implements OnCompleteListener {
    public final SplashViewModel viewModel;

    public FcmTokenListener(SplashViewModel instance) {
        this.viewModel = instance;
    }

    @Override
    public final void onComplete(Task task) {
        // Failed or cancelled tasks leave any previously stored value unchanged, and no error is
        // reported.
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            SharedPreferenceMethods.setToSharedPreference(viewModel.getContext(), "fcm_token", token);
        }
    }
}

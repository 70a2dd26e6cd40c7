/*
 * Completes the sign-in path used when linking the credential failed. After the plain Firebase
 * sign-in, a success passes the Firebase user's email straight to loginResponse and stamps
 * profile_updated_date, while a failure only dismisses the progress dialog. No app-server request
 * is made here.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class SignInFallbackListener implements OnCompleteListener<AuthResult> {
    public final SignInListener signInListener;

    public SignInFallbackListener(SignInListener signInListener) {
        this.signInListener = signInListener;
    }

    @Override public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            AuthResult authResult = task.getResult();
            String email = authResult.getUser().getEmail();
            signInListener.googleSync.loginResponse.onLoginResult(email);
            SharedPreferenceMethods.setToSharedPreference(signInListener.googleSync.mActivity, "profile_updated_date", StaticMethods.getCurrentPurchaseDate());

        } else {
            signInListener.googleSync.dismissProgress(signInListener.dialog);
        }
    }
}

/*
 * Reports the signed-in email after the Firebase profile update on the googleSignIn path, choosing
 * between the Google account email and the Firebase user's email.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class SignInProfileListener implements OnCompleteListener<Void> {
    public final SignInListener signInListener;
    public final FirebaseUser user;

    public SignInProfileListener(SignInListener signInListener, FirebaseUser user) {
        this.signInListener = signInListener;
        this.user = user;
    }

    @Override public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            String email = this.signInListener.signInAccount.getEmail();
            if (email.matches(signInListener.googleSync.emailPattern)) {
                signInListener.googleSync.loginResponse.onLoginResult(email);
            } else {
                email = user.getEmail();
                signInListener.googleSync.loginResponse.onLoginResult(email);
            }
            SharedPreferenceMethods.setToSharedPreference(signInListener.googleSync.mActivity, "profile_updated_date", StaticMethods.getCurrentPurchaseDate());
        } else {
            // A failed update only dismisses the dialog, and loginResponse is not called.
            signInListener.googleSync.dismissProgress(signInListener.dialog);
        }
    }
}

/*
 * Handles the link result for GoogleSync.googleSignIn, the path that reports an email back without
 * calling the app server. A successful link marks a first-time user and copies the Google name and
 * photo onto the Firebase user, and SignInProfileListener then reports the email. A failed link
 * clears the first-user and referral state and signs in with the same credential, with
 * SignInFallbackListener taking over.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.app.ProgressDialog;
import android.net.Uri;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class SignInListener implements OnCompleteListener<AuthResult> {
    public final GoogleSync googleSync;
    public final GoogleSignInAccount signInAccount;
    public final ProgressDialog dialog;
    public final AuthCredential credential;

    public SignInListener(GoogleSync googleSync, GoogleSignInAccount signInAccount, ProgressDialog dialog, GoogleAuthCredential credential) {
        this.googleSync = googleSync;
        this.signInAccount = signInAccount;
        this.dialog = dialog;
        this.credential = credential;
    }

    @Override public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            SharedPreferenceMethods.setBoolean(googleSync.mActivity, "is_first_user", true);
            SharedPreferenceMethods.setBoolean(googleSync.mActivity, "is_first_purchase", true);

            // The user is passed on so SignInProfileListener can use its email if the Google
            // account email fails the pattern check.
            final FirebaseUser user = task.getResult().getUser();
            String displayName = signInAccount.getDisplayName();
            Uri photoUrl = signInAccount.getPhotoUrl();

            UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                    .setDisplayName(displayName)
                    .setPhotoUri(photoUrl).build();

            user.updateProfile(profileUpdates).addOnCompleteListener(new SignInProfileListener(this, user));

        } else {
            SharedPreferenceMethods.removeBoolean(googleSync.mActivity, "is_first_user");
            SharedPreferenceMethods.removeSharedPreference(googleSync.mActivity, "branch_referral_code");
            // The credential kept by the constructor is reused, so the fallback sign-in needs no
            // new token from the account.
            FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(googleSync.mActivity,
                    new SignInFallbackListener(this));
        }
    }
}

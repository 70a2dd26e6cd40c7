/*
 * Handles the result of linking a Google credential to the current Firebase user on the
 * server-sync path. A successful link marks a first-time user, copies the Google name and photo
 * onto the Firebase profile, and lets ProfileUpdateListener continue with the server update. A
 * failed link clears the first-user and referral state and falls back to
 * GoogleSync.mergeWithAccounts.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.app.ProgressDialog;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class LinkAccountListener implements OnCompleteListener<AuthResult> {
    public final GoogleSync googleSync;
    public final GoogleSignInAccount signInAccount;
    public final ProgressDialog dialog;
    public final AuthCredential credential;

    public LinkAccountListener(GoogleSync googleSync, GoogleSignInAccount signInAccount, ProgressDialog dialog, GoogleAuthCredential credential) {
        this.googleSync = googleSync;
        this.signInAccount = signInAccount;
        this.dialog = dialog;
        this.credential = credential;
    }

    @Override public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Both flags are set before the profile update, and GoogleSync.updateUserEmail later
            // reads is_first_user to choose between the referral dialog, the cashback dialog or
            // finishing at once.
            SharedPreferenceMethods.setBoolean(googleSync.mActivity, "is_first_user", true);
            SharedPreferenceMethods.setBoolean(googleSync.mActivity, "is_first_purchase", true);
            FirebaseUser firebaseUser = task.getResult().getUser();
            UserProfileChangeRequest profileUpdates = (new UserProfileChangeRequest.Builder())
                    .setDisplayName(this.signInAccount.getDisplayName())
                    .setPhotoUri(this.signInAccount.getPhotoUrl())
                    .build();
            firebaseUser.updateProfile(profileUpdates)
                    .addOnCompleteListener(new ProfileUpdateListener(this));
        } else {
            // A failed link means the credential is used to sign in instead, so the first-user
            // flag and any stored referral code are dropped before the merge.
            SharedPreferenceMethods.removeBoolean(googleSync.mActivity, "is_first_user");
            SharedPreferenceMethods.removeSharedPreference(googleSync.mActivity, "branch_referral_code");
            this.googleSync.mergeWithAccounts(credential, dialog);
        }
    }
}

/*
 * Handles the result of linking a Google credential to the current Firebase user. It keeps every
 * argument of linkWithCredentials in public fields, which ProfileUpdateListener later reads. On
 * success, it marks the user as first-time for the referral offer and for purchases, then copies
 * the Google display name and photo onto the Firebase user; the flow continues in
 * ProfileUpdateListener. On failure, it clears the first-user flag and any stored referral code,
 * then signs in with the same credential through mergeWithAccounts, which leads to the merge path.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.app.ProgressDialog;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final AuthCredential credential;
    public final AppCompatActivity activity;
    public final ProgressDialog dialog;
    public final String extraOne;
    public final String extraTwo;
    public final GoogleSignInAccount account;
    public final String navigationTarget;
    public final HandleAnonymousLogin login;

    public SignInCompleteListener(HandleAnonymousLogin handleService,
                           AppCompatActivity appCompatActivity,
                           GoogleSignInAccount googleSignInAccount,
                           String navTarget,
                           String s1, String s2,
                           ProgressDialog progressDialog,
                           GoogleAuthCredential googleAuthCredential) {
        login = handleService;
        activity = appCompatActivity;
        account = googleSignInAccount;
        navigationTarget = navTarget;
        extraOne = s1;
        extraTwo = s2;
        dialog = progressDialog;

        credential = googleAuthCredential;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // is_first_user is the flag updateUserEmail checks before offering a referral code or
            // the cashback dialog.
            SharedPreferenceMethods.setBoolean(activity,"is_first_user",true);
            SharedPreferenceMethods.setBoolean(activity,"is_first_purchase",true);
            final FirebaseUser mFirebaseUser = task.getResult().getUser();
            final String displayName = account.getDisplayName();
            final Uri photoUrl = account.getPhotoUrl();
            // The two boolean arguments are true when the Google account has no name or no photo,
            // and a missing photo passes null instead of a string.
            UserProfileChangeRequest profileUpdates =
                    (new UserProfileChangeRequest(displayName,
                            photoUrl != null ? photoUrl.toString() : null,
                            displayName == null,
                            photoUrl == null));
            mFirebaseUser.updateProfile(profileUpdates)
                    .addOnCompleteListener(new ProfileUpdateListener(this));
        } else {
            // Clearing both keys means the merge path starts with no first-user flag and no
            // referral code.
            SharedPreferenceMethods.removeBoolean(activity,"is_first_user");
            SharedPreferenceMethods.removeSharedPreference(activity,"branch_referral_code");
            login.mergeWithAccounts(credential, activity, navigationTarget, extraOne,
                    extraTwo,
                    dialog);
        }
    }
}

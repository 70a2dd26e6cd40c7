// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth, not served here):
// a local user record; see FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A signed-in user: anonymous, or linked to a Google account. */
public class FirebaseUser {
    final String uid;
    boolean anonymous;
    String email;
    String displayName;
    Uri photoUrl;

    FirebaseUser(String uid, boolean anonymous, String email, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.anonymous = anonymous;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /** isAnonymous() under its minified name. */
    public boolean Z0() {
        return anonymous;
    }

    /**
     * The email under its minified name, "" for an anonymous user: the sign-up stores it as the
     * app's email (a non-null String), which an empty value leaves unset.
     */
    public String Y0() {
        return email == null ? "" : email;
    }

    public String getUid() {
        return uid;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    /** getEmail() under the older build's name. */
    public String q0() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Sets the name and photo the request carries; a removal flag clears the value. */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayName != null || request.removeDisplayName) {
            displayName = request.displayName;
        }
        if (request.photoUri != null || request.removePhotoUri) {
            photoUrl = request.photoUri == null ? null : Uri.parse(request.photoUri);
        }
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.f_3 == this) {
            auth.save();
        }
        return Tasks.forResult(null);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }
}

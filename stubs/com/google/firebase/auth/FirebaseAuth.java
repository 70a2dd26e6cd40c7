// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves.
// Sign-in services are not rebuilt: anonymous sign-in gives a local user with a random uid, kept
// in the app's SharedPreferences so a later launch finds the same user; a Google credential signs
// in only when a test has set a Google account (setGoogleAccount), otherwise it fails as for a
// device with no Google account signed in. A Google account belongs to the first user of this
// install that signs in with it or links it: linking it to another user fails with the SDK's
// collision error, and signing in with it gives that first user again.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.UUID;

/** The app's sign-in entry point: the current user and the ways to sign in. */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static String googleEmail;
    private static String googleName;

    /** The signed-in user or null; the app reads it as this field and through getCurrentUser(). */
    public FirebaseUser f_3;
    private final Context context;

    private FirebaseAuth(Context context) {
        this.context = context;
        SharedPreferences prefs = prefs();
        String uid = prefs == null ? null : prefs.getString("uid", null);
        if (uid != null) {
            String photo = prefs.getString("photo", null);
            f_3 = new FirebaseUser(uid, prefs.getBoolean("anonymous", true), prefs.getString("email", null),
                    prefs.getString("name", null), photo == null ? null : Uri.parse(photo));
        }
    }

    /**
     * One instance per application: the state belongs to FirebaseApp's context, so a new
     * application (as in each Robolectric test) starts from its own stored user.
     */
    public static synchronized FirebaseAuth getInstance() {
        Context app;
        try {
            app = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialised) {
            app = null; // no FirebaseApp: the user lives in memory only
        }
        if (instance == null || instance.context != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    /**
     * Sets the Google account that credential sign-in and linking answer with; null means no
     * Google account is signed in (the default). Only tests call this.
     */
    public static synchronized void setGoogleAccount(String email, String displayName) {
        googleEmail = email;
        googleName = displayName;
    }

    public FirebaseUser getCurrentUser() {
        return f_3;
    }

    /** getCurrentUser() under the older build's name. */
    public FirebaseUser c() {
        return f_3;
    }

    /** Keeps an anonymous user already signed in, as Firebase does; else makes a new one. */
    public Task<AuthResult> signInAnonymously() {
        if (f_3 == null || !f_3.isAnonymous()) {
            f_3 = new FirebaseUser(UUID.randomUUID().toString(), true, null, null, null);
            save();
        }
        return result(f_3);
    }

    /** signInAnonymously() under a minified name. */
    public Task<AuthResult> a() {
        return signInAnonymously();
    }

    /** signInAnonymously() under the older build's name. */
    public Task<AuthResult> f() {
        return signInAnonymously();
    }

    /** Signs in as the Google account: the user it belongs to, or a new one with a uid of its own. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (FirebaseAuth.class) {
            if (googleEmail == null) {
                return notSignedInToGoogle();
            }
            String uid = owner(googleEmail);
            f_3 = new FirebaseUser(uid != null ? uid : UUID.nameUUIDFromBytes(googleEmail.getBytes()).toString(),
                    false, googleEmail, googleName, null);
        }
        save();
        return result(f_3);
    }

    /**
     * Links the Google account to user: it keeps its uid and is no longer anonymous; an account
     * that another user already has fails as in the SDK.
     */
    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        synchronized (FirebaseAuth.class) {
            if (googleEmail == null) {
                return notSignedInToGoogle();
            }
            String owner = owner(googleEmail);
            if (owner != null && !owner.equals(user.uid)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account."));
            }
            user.anonymous = false;
            user.email = googleEmail;
            user.displayName = googleName;
        }
        save();
        return result(user);
    }

    /** The uid of the user of this install that has the Google account, or null. */
    private String owner(String email) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("google:" + email, null);
    }

    /** Writes the current user, so that the next launch starts signed in as the same user. */
    void save() {
        SharedPreferences prefs = prefs();
        if (prefs == null || f_3 == null) {
            return;
        }
        if (f_3.email != null && owner(f_3.email) == null) {
            prefs.edit().putString("google:" + f_3.email, f_3.uid).apply();
        }
        prefs.edit()
                .putString("uid", f_3.uid)
                .putBoolean("anonymous", f_3.anonymous)
                .putString("email", f_3.email)
                .putString("name", f_3.displayName)
                .putString("photo", f_3.photoUrl == null ? null : f_3.photoUrl.toString())
                .apply();
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences("firebase_auth_standin", Context.MODE_PRIVATE);
    }

    private static Task<AuthResult> result(final FirebaseUser user) {
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private static <T> Task<T> notSignedInToGoogle() {
        return Tasks.forException(new FirebaseException("No Google account is signed in"));
    }
}

// Stand-in for Firebase Auth's GoogleAuthCredential (com.google.firebase:firebase-auth, not served
// here). No Google server checks the token: FirebaseAuth answers from the account a test set.
package com.google.firebase.auth;

/** A Google sign-in credential, made from the account's ID token (and access token). */
public class GoogleAuthCredential extends AuthCredential {
    public GoogleAuthCredential(String idToken, String accessToken) {
    }
}

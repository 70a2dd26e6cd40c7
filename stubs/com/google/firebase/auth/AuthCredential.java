// Stand-in for Firebase Auth's AuthCredential (com.google.firebase:firebase-auth, not served here).
package com.google.firebase.auth;

/** A credential from a sign-in provider, handed to signInWithCredential or linkWithCredential. */
public abstract class AuthCredential {
}

// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth, not served here).
package com.google.firebase.auth;

/** The outcome of a successful sign-in or link: the user it gave. */
public interface AuthResult {
    FirebaseUser getUser();
}

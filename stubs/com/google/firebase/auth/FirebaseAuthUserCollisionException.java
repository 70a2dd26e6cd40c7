// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (com.google.firebase:firebase-auth,
// not served here).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** A link failed because the credential already belongs to another user (code and message as the SDK's). */
public class FirebaseAuthUserCollisionException extends FirebaseException {
    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}

// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served here):
// FirebaseUserActions of another build, under its minified name; actions are dropped.
package com.google.firebase.appindexing;

import android.content.Context;

/** FirebaseUserActions with that build's minified members. */
public class e {
    private static final e INSTANCE = new e();

    /** getInstance(context) */
    public static e b(Context context) {
        return INSTANCE;
    }

    /** start(action) */
    public void c(a action) {
    }

    /** end(action) */
    public void a(a action) {
    }
}

// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served here):
// FirebaseUserActions of an older build, under its minified name; actions are dropped.
package com.google.firebase.appindexing;

/** FirebaseUserActions with the older build's minified members. */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    /** getInstance() */
    public static c_2 b() {
        return INSTANCE;
    }

    /** start(action) */
    public void c(a action) {
    }

    /** end(action) */
    public void a(a action) {
    }
}

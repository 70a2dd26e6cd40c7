// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which no registry
// here serves: there is no search index to report to, so actions are accepted and dropped.
package com.google.firebase.appindexing;

/** Reports the start and end of a user action to the search index. */
public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public void start(Action action) {
    }

    public void end(Action action) {
    }

    /** end(action) under its minified name. */
    public void a(Action action) {
    }

    /** start(action) under its minified name. */
    public void c(Action action) {
    }
}

// Stand-in for Firebase App Indexing's Action (com.google.firebase:firebase-appindexing, not
// served here); there is no index to send it to (see FirebaseUserActions), so it keeps nothing.
package com.google.firebase.appindexing;

/** A user action on a titled page of the app, for the search index. */
public final class Action {
    private Action() {
    }

    public static class Builder {
        public Builder(String type) {
        }

        public Builder setObject(String name, String url) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}

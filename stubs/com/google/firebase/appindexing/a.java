// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served here):
// Action of an older build, under its minified name; there is no index, so it keeps nothing.
package com.google.firebase.appindexing;

import android.os.Bundle;

import com.google.firebase.appindexing.internal.zzb;
import com.google.firebase.appindexing.internal.zzc;

/** Action, with its minified Builder. */
public interface a {
    /** Action.Builder */
    final class a_2 {
        private final String type;
        private String name;
        private String url;

        public a_2(String type) {
            this.type = type;
        }

        /** setObject(name, url) */
        public a_2 b(String name, String url) {
            this.name = name;
            this.url = url;
            return this;
        }

        /** build() */
        public a a() {
            return new zzc(type, name, url, null, new zzb(), null, new Bundle());
        }
    }
}

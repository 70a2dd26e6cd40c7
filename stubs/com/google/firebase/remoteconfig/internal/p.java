// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the
// FirebaseRemoteConfigInfo that the older build's f_2.d() returns, under its minified name.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.h_2;

/** What the remote config knows of itself: here only its settings. */
public class p {
    private final h_2 settings;

    public p(h_2 settings) {
        this.settings = settings;
    }

    /** getConfigSettings() */
    public h_2 a() {
        return settings;
    }
}

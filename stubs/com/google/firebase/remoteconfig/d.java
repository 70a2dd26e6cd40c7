// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the
// task that applies new settings (setConfigSettingsAsync's body), under its minified name.
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

/** Applies settings to a remote config when called. */
public class d implements Callable<Void> {
    private final FirebaseRemoteConfig config;
    private final FirebaseRemoteConfigSettings settings;

    public d(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.i(settings);
        return null;
    }
}

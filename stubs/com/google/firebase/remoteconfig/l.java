// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the
// newer build's FirebaseRemoteConfigSettings, under its minified name.
package com.google.firebase.remoteconfig;

/** FirebaseRemoteConfigSettings with the newer build's minified members. */
public class l extends FirebaseRemoteConfigSettings {
    public l(a builder) {
        super(builder.minimumFetchIntervalInSeconds);
    }

    /** FirebaseRemoteConfigSettings.Builder */
    public static class a {
        private long minimumFetchIntervalInSeconds = 43200L;

        /** setMinimumFetchIntervalInSeconds(seconds) */
        public a a(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }
    }
}

// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the
// older build's FirebaseRemoteConfigSettings, under its minified name.
package com.google.firebase.remoteconfig;

/** FirebaseRemoteConfigSettings with the older build's minified members. */
public class h_2 extends FirebaseRemoteConfigSettings {
    h_2(long minimumFetchIntervalInSeconds) {
        super(minimumFetchIntervalInSeconds);
    }

    /** getMinimumFetchIntervalInSeconds() */
    public long b() {
        return minimumFetchIntervalInSeconds;
    }

    /** FirebaseRemoteConfigSettings.Builder */
    public static class b_2 {
        private long minimumFetchIntervalInSeconds = 43200L;

        /** setMinimumFetchIntervalInSeconds(seconds) */
        public b_2 e(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        /** build() */
        public h_2 c() {
            return new h_2(minimumFetchIntervalInSeconds);
        }
    }
}

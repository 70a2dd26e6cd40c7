// Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config, not served
// here); see FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

/** Remote config settings: how long fetched values are kept before a new fetch. */
public class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalInSeconds;

    FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(43200L);
        }
    }
}

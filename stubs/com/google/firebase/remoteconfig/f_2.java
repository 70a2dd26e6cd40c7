// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the
// FirebaseRemoteConfig of an older build, under its minified name; its values are
// FirebaseRemoteConfig's.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.p;

/** FirebaseRemoteConfig with the older build's minified members. */
public class f_2 extends FirebaseRemoteConfig {
    private static f_2 instance;

    /** getInstance() */
    public static synchronized f_2 e() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /** getString(key) */
    public String f(String key) {
        return getString(key);
    }

    /** setDefaultsAsync(xmlResId) */
    public Task<Void> j(int xmlResId) {
        return setDefaultsAsync(xmlResId);
    }

    /** getInfo() */
    public p d() {
        return new p(new h_2(state().minimumFetchIntervalInSeconds));
    }

    /** fetch(minimumFetchIntervalInSeconds) */
    public Task<Void> c(long minimumFetchIntervalInSeconds) {
        return fetch(minimumFetchIntervalInSeconds);
    }
}

// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the
// FirebaseRemoteConfig of a newer build, under its minified name; its values are
// FirebaseRemoteConfig's.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/** FirebaseRemoteConfig with the newer build's minified members. */
public class g extends FirebaseRemoteConfig {
    private static g instance;

    /** The executor settings are applied on (Tasks.call(c, ...)); it runs them at once. */
    public final Executor c = Runnable::run;

    /** getInstance() */
    public static synchronized g d() {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    /** getString(key) */
    public String e(String key) {
        return getString(key);
    }

    /** fetchAndActivate(): nothing new is fetched, so nothing changes (false). */
    public Task<Boolean> g() {
        return Tasks.forResult(false);
    }

    /** activate(): nothing was fetched, so nothing changes (false). */
    public Task<Boolean> a() {
        return Tasks.forResult(false);
    }
}

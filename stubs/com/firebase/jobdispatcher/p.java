// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which no registry here
// serves: p is the library's minified job service.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in: a service that runs its job, a(), each time it is started, then stops. b() is the
 * stop callback for a job cut short; the stand-in runs every job to its end, so it never cuts one.
 */
public abstract class p extends Service {

    public abstract void a();

    public abstract void b();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        a();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

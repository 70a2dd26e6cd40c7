/*
 * Delivers one permission result to one listener as a Runnable, so the delivery can be posted to a
 * handler and run on that handler's thread.
 */
package com.moengage.pushbase.internal.permission;

import com.moengage.pushbase.listener.PushPermissionListener;

public final class ListenerCallbackTask implements Runnable {
    public final PushPermissionListener listener;
    public final boolean isGranted;

    public ListenerCallbackTask(PushPermissionListener pushPermissionListener, boolean isGranted) {
        this.listener = pushPermissionListener;
        this.isGranted = isGranted;
    }

    @Override
    public final void run() {
        this.listener.onPermissionResult(this.isGranted);
    }
}

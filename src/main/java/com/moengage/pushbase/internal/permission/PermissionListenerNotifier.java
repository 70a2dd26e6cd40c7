/*
 * Sends a permission result to every listener stored in PushBaseRepository by posting one
 * ListenerCallbackTask per listener to the global handler, so the callbacks run on that handler's
 * thread.
 */
package com.moengage.pushbase.internal.permission;

import com.moengage.core.internal.global.GlobalResources;
import com.moengage.core.internal.logger.SdkLogger;
import com.moengage.pushbase.internal.repository.PushBaseRepository;
import com.moengage.pushbase.listener.PushPermissionListener;

import java.util.ArrayList;

public final class PermissionListenerNotifier implements Runnable {
    public final boolean isGranted;

    public PermissionListenerNotifier(boolean isGranted) {
        this.isGranted = isGranted;
    }

    @Override
    public final void run() {
        boolean isGranted = this.isGranted;
        // An exception during iteration stops any further posts and is logged; callbacks already
        // posted still run.
        try {
            for (PushPermissionListener listener : (ArrayList<PushPermissionListener>) PushBaseRepository.listeners) {
                GlobalResources.handler.post(new ListenerCallbackTask(listener, isGranted));
            }
        } catch (Throwable throwable) {
            com.bumptech.glide.provider.b loggerCompanion = SdkLogger.Companion;
            SdkLogger.logger.log(1, throwable, ListenerNotifierLog.INSTANCE);
        }
    }
}

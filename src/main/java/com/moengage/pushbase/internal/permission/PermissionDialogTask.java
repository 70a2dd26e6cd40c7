/*
 * Asks every registered SDK instance to show the push-permission dialog, passing each one the same
 * context, soft-prompt flag and push payload.
 */
package com.moengage.pushbase.internal.permission;

import android.content.Context;
import android.os.Bundle;

import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.core.internal.logger.SdkLogger;
import com.moengage.core.internal.model.SdkInstance;

import java.util.Collection;

public final class PermissionDialogTask implements Runnable {
    public final Context context;
    public final boolean isSoftPrompt;
    public final Bundle pushPayload;

    public PermissionDialogTask(Context context, boolean isSoftPrompt, Bundle pushPayload) {
        this.context = context;
        this.isSoftPrompt = isSoftPrompt;
        this.pushPayload = pushPayload;
    }

    @Override
    public final void run() {
        Context context = this.context;
        boolean isSoftPrompt = this.isSoftPrompt;
        Bundle bundle = this.pushPayload;
        // A throwable from any instance stops the loop, so later instances get no dialog request,
        // and it is logged at level 1 rather than escaping run().
        try {
            for (SdkInstance sdkInstance : (Collection<SdkInstance>) SdkInstanceManager.sdkInstances.values()) {
                // A new request object is built for each instance, and "dialog" is passed along
                // with the shared arguments.
                PermissionDialogRequest.show(new PermissionDialogRequest(sdkInstance), context, isSoftPrompt, "dialog", bundle, false, 16);
            }
        } catch (Throwable throwable) {
            com.bumptech.glide.provider.b loggerCompanion = SdkLogger.Companion;
            SdkLogger.logger.log(1, throwable, PermissionDialogLog.INSTANCE);
        }
    }
}

/*
 * Stand-in for MoEngage push base (not served here): the module's entry for pushes that other
 * modules (Mi push, rich notifications) hand on. Showing a push goes to PushDisplayUtils.
 */
package com.moengage.pushbase.internal;

import android.content.Context;
import android.os.Bundle;

import com.moengage.core.internal.g0;
import com.moengage.core.internal.model.SdkInstance;

public final class PushBaseManager {
    /** The module, made by its first caller (the rich-notification parts make it themselves). */
    public static PushBaseManager instance;

    public static PushBaseManager getDefaultInstance() {
        if (instance == null) {
            synchronized (PushBaseManager.class) {
                if (instance == null) {
                    instance = new PushBaseManager();
                }
            }
        }
        return instance;
    }

    /** The app makes only the default instance, so every payload belongs to it. */
    public SdkInstance getSdkInstanceForPayload(Bundle payload) {
        return g0.c;
    }

    /** A received push: shown when the SDK is initialised. */
    public void handlePushPayload(Context context, Bundle payload) {
        buildAndNotifyUser(context, payload);
    }

    public void buildAndNotifyUser(Context context, Bundle payload) {
        SdkInstance sdkInstance = getSdkInstanceForPayload(payload);
        if (sdkInstance != null) {
            PushDisplayUtils.displayPush(context, sdkInstance, payload, false);
        }
    }
}

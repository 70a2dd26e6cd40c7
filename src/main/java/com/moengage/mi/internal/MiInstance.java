/*
 * Holds an Android context together with the SDK instance it was created for; both references are
 * fixed at construction.
 */
package com.moengage.mi.internal;

import android.content.Context;

import com.moengage.core.internal.model.SdkInstance;

public final class MiInstance {
    public final Context context;
    public final SdkInstance sdkInstance;

    public MiInstance(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }
}

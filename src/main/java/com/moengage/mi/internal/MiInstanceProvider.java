/*
 * Caches one MiInstance per SDK instance id in a static map and creates the entry on the first
 * request for that id.
 */
package com.moengage.mi.internal;

import android.content.Context;

import com.moengage.core.internal.model.SdkInstance;

import java.util.LinkedHashMap;

public final class MiInstanceProvider {
    public static final MiInstanceProvider INSTANCE = new MiInstanceProvider();
    /**
     * Keyed by instanceMeta.instanceId, with MiInstance values.
     */
    public static final LinkedHashMap instancesByAppId = new LinkedHashMap<>();
    public static final LinkedHashMap sdkInstances = new LinkedHashMap<>();

    /**
     * An unsynchronized read serves the common case; on a miss it rereads under the class lock, so
     * two threads racing on one id share a single instance. A later call with a cached id ignores
     * the context it passes.
     */
    public static MiInstance getInstance(Context context, SdkInstance sdkInstance) {
        MiInstance instance = (MiInstance) instancesByAppId.get(sdkInstance.instanceMeta.instanceId);
        if (instance == null) {
            synchronized (MiInstanceProvider.class) {
                instance = (MiInstance) instancesByAppId.get(sdkInstance.instanceMeta.instanceId);
                if (instance == null) {
                    instance = new MiInstance(context, sdkInstance);
                }
                instancesByAppId.put(sdkInstance.instanceMeta.instanceId, instance);
            }
        }
        return instance;
    }
}

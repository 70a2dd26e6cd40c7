/*
 * Stand-in for MoEngage core (not served here): hands out the per-instance controller and cache.
 */
package com.moengage.core.internal;

import com.moengage.core.internal.model.SdkInstance;

import java.util.Map;
import java.util.WeakHashMap;

public final class v {
    /** The provider's single instance; callers only null-check it. */
    public static final v a = new v();

    private static final Map<SdkInstance, h> controllers = new WeakHashMap<>();
    private static final Map<SdkInstance, InstanceCache> caches = new WeakHashMap<>();

    private v() {
    }

    /** The controller of the instance, made on first use. */
    public static synchronized h e(SdkInstance instance) {
        h controller = controllers.get(instance);
        if (controller == null) {
            controller = new h(instance);
            controllers.put(instance, controller);
        }
        return controller;
    }

    /** The cache of the instance, made on first use. */
    public static synchronized InstanceCache c(SdkInstance instance) {
        InstanceCache cache = caches.get(instance);
        if (cache == null) {
            cache = new InstanceCache();
            caches.put(instance, cache);
        }
        return cache;
    }
}

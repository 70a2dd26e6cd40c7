/*
 * Stand-in for MoEngage core (not served here): what one SDK instance keeps for the app.
 */
package com.moengage.core.internal;

import com.moengage.core.listeners.AppBackgroundListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class InstanceCache {
    /** Told when the app goes to the background (see lifecycle.p). */
    public final Set<AppBackgroundListener> a = new CopyOnWriteArraySet<>();
}

/*
 * Stand-in for MoEngage core (not served here): the log line of the lifecycle set-up.
 */
package com.moengage.core.internal.lifecycle;

import kotlin.jvm.functions.Function0;

public final class z implements Function0<String> {
    public static final z a = new z();

    @Override
    public String invoke() {
        return "Core_ApplicationLifecycleHandler : registering the lifecycle observers";
    }
}

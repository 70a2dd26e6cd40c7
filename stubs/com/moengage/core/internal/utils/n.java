/*
 * Stand-in for MoEngage core (not served here): the log line of a background task that failed.
 */
package com.moengage.core.internal.utils;

import kotlin.jvm.functions.Function0;

public final class n implements Function0<String> {
    public static final n a = new n();

    @Override
    public String invoke() {
        return "Core_CoreUtils : background task failed";
    }
}

/*
 * Stand-in for MoEngage core (not served here): the log line of a failed unique id update.
 */
package com.moengage.core.internal;

import kotlin.jvm.functions.Function0;

public final class p implements Function0<String> {
    private final h controller;

    public p(h controller) {
        this.controller = controller;
    }

    @Override
    public String invoke() {
        return "Core_CoreController setUniqueId() : failed for app id " + controller.a.a.a;
    }
}

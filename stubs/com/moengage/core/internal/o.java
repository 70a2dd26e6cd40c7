/*
 * Stand-in for MoEngage core (not served here): the log line of a failed alias update.
 */
package com.moengage.core.internal;

import kotlin.jvm.functions.Function0;

public final class o implements Function0<String> {
    private final h controller;

    public o(h controller) {
        this.controller = controller;
    }

    @Override
    public String invoke() {
        return "Core_CoreController setAlias() : failed for app id " + controller.a.a.a;
    }
}

/*
 * Stand-in for MoEngage core (not served here): the log line saying that the default instance is
 * set up.
 */
package com.moengage.core.internal.initialisation;

import kotlin.jvm.functions.Function0;

public final class f implements Function0<String> {
    public f(p initialiser) {
    }

    @Override
    public String invoke() {
        return "Core_InitialisationHandler : default instance set up";
    }
}

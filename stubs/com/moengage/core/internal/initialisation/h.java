/*
 * Stand-in for MoEngage core (not served here): the log line saying that the initialisation job is
 * queued.
 */
package com.moengage.core.internal.initialisation;

import kotlin.jvm.functions.Function0;

public final class h implements Function0<String> {
    public h(p initialiser) {
    }

    @Override
    public String invoke() {
        return "Core_InitialisationHandler : initialisation job queued";
    }
}

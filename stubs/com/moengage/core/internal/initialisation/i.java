/*
 * Stand-in for MoEngage core (not served here): the log line saying that initialisation failed.
 */
package com.moengage.core.internal.initialisation;

import kotlin.jvm.functions.Function0;

public final class i implements Function0<String> {
    public i(p initialiser) {
    }

    @Override
    public String invoke() {
        return "Core_InitialisationHandler : initialisation failed";
    }
}

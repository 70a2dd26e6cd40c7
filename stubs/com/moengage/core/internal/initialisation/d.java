/*
 * Stand-in for MoEngage core (not served here): the log line saying that the instance could not
 * be registered.
 */
package com.moengage.core.internal.initialisation;

import kotlin.jvm.functions.Function0;

public final class d implements Function0<String> {
    private final com.moengage.core.internal.model.SdkInstance instance;

    public d(p initialiser, com.moengage.core.internal.model.SdkInstance instance) {
        this.instance = instance;
    }

    @Override
    public String invoke() {
        return "Core_InitialisationHandler : instance " + instance.a.a
                + " not registered, initialisation skipped";
    }
}

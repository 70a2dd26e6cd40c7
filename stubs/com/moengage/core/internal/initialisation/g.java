/*
 * Stand-in for MoEngage core (not served here): the log line saying which app id is in use.
 */
package com.moengage.core.internal.initialisation;

import kotlin.jvm.functions.Function0;

public final class g implements Function0<String> {
    private final com.moengage.core.internal.model.SdkInstance instance;

    public g(p initialiser, com.moengage.core.internal.model.SdkInstance instance) {
        this.instance = instance;
    }

    @Override
    public String invoke() {
        return "Core_InitialisationHandler : app id " + instance.initConfig.a;
    }
}

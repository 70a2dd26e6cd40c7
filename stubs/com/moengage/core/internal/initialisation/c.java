/*
 * Stand-in for MoEngage core (not served here): the background part of initialisation.
 */
package com.moengage.core.internal.initialisation;

import android.content.Context;

import com.moengage.core.MoEngage;
import com.moengage.core.internal.model.SdkInstance;

/**
 * The SDK would load its stored state and settings here. This stand-in keeps everything in memory
 * from the start, so the job only reports that the instance is ready.
 */
public final class c implements Runnable {
    private final SdkInstance instance;

    public c(SdkInstance instance, p initialiser, MoEngage moEngage, Context context) {
        this.instance = instance;
    }

    @Override
    public void run() {
        instance.d.b(0, () -> "Core_InitialisationHandler : instance " + instance.a.a + " ready",
                0);
    }
}

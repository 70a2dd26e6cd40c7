/*
 * Stand-in for MoEngage core (not served here): the job that sets the user's unique id. The
 * shrinker merged it into this Remote Config package; MoEngageEventTracker makes it with type 1,
 * the only kind it has here.
 */
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import com.moengage.core.internal.data.d;
import com.moengage.core.internal.model.b;

public final class l implements Runnable {
    private final d dataHandler;
    private final b attribute;

    public l(int type, d dataHandler, Context context, b attribute) {
        this.dataHandler = dataHandler;
        this.attribute = attribute;
    }

    @Override
    public void run() {
        dataHandler.setUserAttribute(attribute);
    }
}

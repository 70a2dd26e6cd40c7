/*
 * Stand-in for MoEngage core (not served here): the job that updates the user's alias (the unique
 * id attribute).
 */
package com.moengage.core.internal.data;

import android.content.Context;

import com.moengage.core.internal.model.b;

public final class a implements Runnable {
    private final d dataHandler;
    private final b attribute;

    public a(d dataHandler, Context context, b attribute) {
        this.dataHandler = dataHandler;
        this.attribute = attribute;
    }

    @Override
    public void run() {
        dataHandler.setUserAttribute(attribute);
    }
}

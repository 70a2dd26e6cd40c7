package com.alvorio.dailyhoroscope.data.network;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.google.android.play.core.assetpacks.a0;
import com.google.android.play.core.assetpacks.internal.l;
import com.google.android.play.core.assetpacks.internal.m;
import com.google.android.play.core.assetpacks.r2;

public final class VolleyRequestQueueHolder implements l {
    public static VolleyRequestQueueHolder instance;
    public static Context appContext;
    public Object delegate;

    public VolleyRequestQueueHolder(l binder) {
        this.delegate = binder;
    }

    // Remembers the context and creates the request queue on first use
    public VolleyRequestQueueHolder(Context context) {
        appContext = context;
        if (delegate == null) {
            Context appCtx = context.getApplicationContext();
            delegate = Volley.newRequestQueue(appCtx);
        }

    }

    /**
     * Needs delegate to hold an m, as set by the binder constructor; after the Context constructor
     * it holds a request queue and the cast throws.
     */
    @Override
    public final Object a() {
        return new r2(((a0) ((m) delegate).a()));
    }

}

package com.alvorio.dailyhoroscope.data.network;

import android.content.Context;

import com.android.volley.toolbox.Volley;

/**
 * The app's shared Volley request queue. The shrinker had merged a Play Core asset-pack provider
 * into this class; it is left out.
 */
public final class VolleyRequestQueueHolder {
    public static VolleyRequestQueueHolder instance;
    public static Context context;
    public Object requestQueue;

    // Remembers the context and creates the request queue on first use
    public VolleyRequestQueueHolder(Context context) {
        VolleyRequestQueueHolder.context = context;
        if (requestQueue == null) {
            Context appCtx = context.getApplicationContext();
            requestQueue = Volley.newRequestQueue(appCtx, ServerAddress.httpStack());
        }

    }

}

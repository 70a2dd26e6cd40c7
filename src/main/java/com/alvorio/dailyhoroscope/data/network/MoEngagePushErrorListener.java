/*
 * Volley error callback that receives a failed request's error and takes no action on it.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public  final class MoEngagePushErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {

    }
}

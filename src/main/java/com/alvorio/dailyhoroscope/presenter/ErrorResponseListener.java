/*
 * Volley error listener that ignores every error, with no logging, retry or feedback.
 */
package com.alvorio.dailyhoroscope.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorResponseListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        
    }
}

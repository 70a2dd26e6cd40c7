/*
 * Forwards a failed Volley request to the helper's data listener and prints any exception that
 * listener throws, then always prints the error's own stack trace, so a failing handler never
 * stops the error from being logged.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DataErrorListener implements Response.ErrorListener {

    private final VolleyClientHelper helper;

    public DataErrorListener(VolleyClientHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        try {
            helper.dataListener.OnErrorReturned(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        error.printStackTrace();
    }
}

/*
 * Forwards a failed report request to the helper's data listener and prints any exception that
 * listener throws, then always prints the error's own stack trace.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ReportErrorListener implements Response.ErrorListener {

    private final VolleyClientHelper helper;

    public ReportErrorListener(VolleyClientHelper helper) {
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

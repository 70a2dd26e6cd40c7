/*
 * Delivers a successful report response by storing it in the helper's response_string and then
 * passing it to the data listener; an exception thrown by that listener is printed.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.android.volley.Response;

public final class ReportResponseListener implements Response.Listener<String> {

    private final VolleyClientHelper helper;

    public ReportResponseListener(VolleyClientHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onResponse(String response) {

        try {
            helper.response_string = response;
            helper.dataListener.OnServerDataCompleted(helper.response_string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

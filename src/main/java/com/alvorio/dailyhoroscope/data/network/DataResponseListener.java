/*
 * Delivers a successful response by first storing it in the helper's response_string and then
 * passing it to the helper's data listener; an exception thrown by that listener is printed, not
 * passed on.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.android.volley.Response;

public final class DataResponseListener implements Response.Listener<String> {

    private final VolleyClientHelper helper;

    public DataResponseListener(VolleyClientHelper helper) {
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

/*
 * Volley success callback that casts the response object to a JSONObject and does nothing further
 * with it.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.android.volley.Response;

import org.json.JSONObject;

public  final class MoEngagePushSuccessListener implements Response.Listener {
    @Override
    public  final void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
    }
}

/*
 * Builds a POST for a URL and form map and queues it on the application's shared Volley queue. The
 * outcome comes back to one VolleyDataListener through request-specific listener classes that read
 * this helper's fields.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.alvorio.dailyhoroscope.MyApplication;

import java.util.Map;

public class VolleyClientHelper {

    /**
     * Package-private so the response and error listeners can reach them; response_string holds
     * "data" until a response arrives.
     */
    VolleyDataListener dataListener;
    String response_string = "data";

    public VolleyClientHelper(VolleyDataListener listener) {

        dataListener = listener;
    }

    /**
     * Returns the URL it was given, not server data, which arrives only later through the
     * listener.
     */
    public String getData(Context context, String postUrl, Map<String, String> params) {

        Request postRequest = new DataRequest(
                postUrl, new DataResponseListener(this), new DataErrorListener(this), context, params);
        // A 150000 ms timeout, and no retries, so the POST is sent to the server only once.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                150000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // No cached response is reused or stored for these requests.
        postRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(postRequest);
        return postUrl;
    }
    public String getReportDataEnglish(Context context, String postUrl, Map<String, String> params){
        Request postRequest = new ReportRequest(
                postUrl, new ReportResponseListener(this), new ReportErrorListener(this), context, params);
        // A 20000 ms timeout and no retries. Caching stays at the
        // Volley default.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(postRequest);
        return postUrl;
    }
}

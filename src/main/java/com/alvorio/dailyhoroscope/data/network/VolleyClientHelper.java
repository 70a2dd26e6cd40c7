package com.alvorio.dailyhoroscope.data.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.alvorio.dailyhoroscope.MyApplication;

import java.util.Map;

/**
 * Wraps one Volley POST. The listener classes store the body in response_string and route the
 * response or error to dataListener.
 */
public class VolleyClientHelper {

    VolleyDataListener dataListener;
    String response_string = "data";

    public VolleyClientHelper(VolleyDataListener listener) {

        dataListener = listener;
    }

    public String getData(Context context, String postUrl, Map<String, String> params) {

        Request postRequest = new DataRequest(
                postUrl, new DataResponseListener(this), new DataErrorListener(this), context, params);
        // Volley reads these arguments as a 1 ms initial timeout, up to 150000 retries and backoff
        // multiplier 1. Each retry doubles the timeout: 1, 2, 4, 8 ms and so on.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                1,
                150000,
                1));
        // Caching is off, so every call reaches the server.
        postRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(postRequest);
        // Returns the URL, not the body. The body arrives asynchronously through dataListener.
        return postUrl;
    }
    public String getReportDataEnglish(Context context, String postUrl, Map<String, String> params){
        Request postRequest = new ReportRequest(
                postUrl, new ReportResponseListener(this), new ReportErrorListener(this), context, params);
        // 1 ms initial timeout, up to 20000 retries, doubling each time. Caching stays at the
        // Volley default.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                1,
                20000,
                1));
        MyApplication.getInstance().addToRequestQueue(postRequest);
        return postUrl;
    }
}

/*
 * Posts caller-supplied parameters through VolleyClientHelper and relays the outcome to a
 * ResponseCallback: a network error becomes onError, and the response text goes unchanged to
 * onSuccess.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

import java.util.HashMap;

public class FeaturesApiListener extends BaseActivity {

    private Context context;
    private ResponseCallback responseListener;
    private Activity mActivity;

    public FeaturesApiListener(ResponseCallback listener, Activity mActivity) {
        responseListener = listener;
        this.mActivity = mActivity;
    }

    /**
     * Returns once the request is queued, and the callback runs later. An exception thrown by
     * onSuccess is printed here, while one thrown by onError reaches the error listener, which
     * prints it.
     */
    public void setPostRequest(Context context, HashMap<String, String> params) {
        this.context = context;
        new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnErrorReturned(VolleyError error) throws Exception {
                responseListener.onError();
            }

            @Override
            public void OnServerDataCompleted(String itenData) {
                try {
                    responseListener.onSuccess(itenData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).getData(context, "https://apps.horoscope.example/app/appcontroller.php", params);

    }
    /**
     * Success receives the raw response text; onError gets no error detail.
     */
    public interface ResponseCallback {
        public void onSuccess(String itenData);

        public void onError();
    }
}

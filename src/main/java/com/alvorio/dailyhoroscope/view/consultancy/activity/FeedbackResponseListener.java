package com.alvorio.dailyhoroscope.view.consultancy.activity;

import android.widget.Toast;

import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.freehoroscope.astrology.R;
import com.android.volley.VolleyError;

/**
 * The server's answer to PaymentFailed's cancel feedback: once it is received the user is thanked
 * and the screen closes; on an error the screen stays so the user can send it again.
 */
class FeedbackResponseListener implements VolleyDataListener {

    private final PaymentFailed activity;

    FeedbackResponseListener(PaymentFailed activity) {
        this.activity = activity;
    }

    @Override
    public void OnServerDataCompleted(String result) {
        Toast.makeText(activity, R.string.thankyou_feedback, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void OnErrorReturned(VolleyError error) {
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}

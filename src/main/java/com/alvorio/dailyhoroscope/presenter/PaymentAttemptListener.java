/*
 * Volley callback for the payment-attempt request: a reply is parsed as JSON and then discarded,
 * parse errors are swallowed, and request errors are ignored.
 */
package com.alvorio.dailyhoroscope.presenter;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;

import org.json.JSONObject;

public final class PaymentAttemptListener implements VolleyDataListener {
    @Override
    public final void OnServerDataCompleted(String data) {
        try {
            new JSONObject(data);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void OnErrorReturned(VolleyError error) {
    }
}

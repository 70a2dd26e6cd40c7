/*
 * Handles the server reply to the hash request sent by PayUCheckoutListener.generateHash. On
 * success or on error it first dismisses that listener's progress dialog. On success it parses the
 * body as JSON, and for a non-empty payment_hash value it passes the PayU SDK's hash listener a
 * one-entry map from the requested hash name to that hash. If the body is not valid JSON, or
 * payment_hash is absent or empty, the SDK listener is never called.
 */
package com.alvorio.dailyhoroscope.presenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class HashGenerationResponseListener implements VolleyDataListener {
    public final PayUCheckoutListener checkoutListener;
    public final String hashName;
    public final PayUHashGenerationListener listener;


    public HashGenerationResponseListener(PayUCheckoutListener checkoutListener, String hashName, PayUHashGenerationListener hashGenerationListener) {
        this.checkoutListener = checkoutListener;
        this.hashName = hashName;
        this.listener = hashGenerationListener;
    }

    @Override
    public final void OnServerDataCompleted(String data) {
        PayUCheckoutListener checkoutListener = this.checkoutListener;
        String hashName = this.hashName;
        PayUHashGenerationListener hashGenerationListener = this.listener;
        // The dialog is shared with PayUCheckoutListener, which also dismisses it on cancel or
        // failure, so it is dismissed here only while it is still showing.
        if (checkoutListener.dialog.isShowing()) {
            checkoutListener.dialog.dismiss();
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator keysIterator = jsonObject.keys();
            while (keysIterator.hasNext()) {

                String key = (String) keysIterator.next();

                if ("payment_hash".equals(key)) {

                    String Hash = jsonObject.getString(key);
                    // An empty value is dropped; for example {"payment_hash":""} produces no
                    // callback.
                    if (!TextUtils.isEmpty(Hash)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(hashName, Hash);
                        hashGenerationListener.onHashGenerated(map);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void OnErrorReturned(VolleyError error) {
        PayUCheckoutListener checkoutListener = this.checkoutListener;
        if (checkoutListener.dialog.isShowing()) {
            checkoutListener.dialog.dismiss();
        }

    }
}

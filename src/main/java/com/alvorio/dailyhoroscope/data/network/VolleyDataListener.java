/*
 * Receives one request's outcome; the calling listeners catch and print anything thrown here.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.android.volley.VolleyError;

public interface VolleyDataListener {

    void OnServerDataCompleted(String itemData) throws Exception;

    void OnErrorReturned(VolleyError error) throws Exception;

}

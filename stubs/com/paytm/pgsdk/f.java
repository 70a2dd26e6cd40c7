// Stand-in for Paytm's payment SDK: f holds small helpers the app's inlined SDK code calls.
package com.paytm.pgsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class f {
    private f() {
    }

    /** Whether the device is online, as a payment needs. */
    public static boolean i(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Logs an exception of the payment flow. */
    public static void k(Exception e) {
        Log.e("PGSDK", "payment flow failed", e);
    }
}

package com.alvorio.module.findastro.utilities;

import android.content.Context;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;

/**
 * The web portal's network check; it is the app's StaticMethods.isNetworkAvailable.
 */
public final class ConnectivityChecker {
    private ConnectivityChecker() {
    }

    public static boolean isConnected(Context context) {
        return StaticMethods.isNetworkAvailable(context);
    }
}

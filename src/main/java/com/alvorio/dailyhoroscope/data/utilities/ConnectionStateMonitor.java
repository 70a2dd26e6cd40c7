/*
 * Listens for the device gaining a cellular or Wi-Fi network and, when one appears, hides the
 * app's offline snackbars: the one BaseActivity manages and the shared
 * StaticMethods.snackbarStaticView. enable() must be called with a context before any callback can
 * arrive; it also clears the snackbars at once if Variables already reports a connection.
 */
package com.alvorio.dailyhoroscope.data.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.alvorio.dailyhoroscope.networkcallback.Variables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.google.android.material.snackbar.Snackbar;

public class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {

    /**
     * A network with either transport matches, so a device on Wi-Fi only or on cellular only still
     * triggers onAvailable().
     */
    private final NetworkRequest networkRequest = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build();

    public void enable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any exception from the service lookup or from this registration lands in the catch
            // below and skips the snackbar check that follows.
            connectivityManager.registerNetworkCallback(networkRequest, this);

            if (Variables.INSTANCE.isNetworkConnected()) {
                BaseActivity.hideSnackbar();
                Snackbar snackbarStaticView = StaticMethods.snackbarStaticView;
                if (snackbarStaticView != null && snackbarStaticView.isShown()) {
                    StaticMethods.snackbarStaticView.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvailable(Network network) {
        // Runs for each matching network that becomes available, not just the first; the isShown
        // check keeps dismiss() from running on a snackbar that is already hidden.
        BaseActivity.hideSnackbar();
        Snackbar snackbarStaticView = StaticMethods.snackbarStaticView;
        if (snackbarStaticView != null && snackbarStaticView.isShown()) {
            StaticMethods.snackbarStaticView.dismiss();
        }
    }

    @Override
    public void onLost(Network network) {
    }
}

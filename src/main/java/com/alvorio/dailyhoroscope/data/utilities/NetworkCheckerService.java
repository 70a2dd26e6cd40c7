/*
 * Checks connectivity through StaticMethods.isNetworkAvailable and records the result in the
 * shared static networkAvailable flag; on a positive result it also hides the offline snackbars,
 * the same way ConnectionStateMonitor does.
 */
package com.alvorio.dailyhoroscope.data.utilities;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.firebase.jobdispatcher.p;
import com.google.android.material.snackbar.Snackbar;

public class NetworkCheckerService extends p {

    /**
     * Null until a() first runs, then the result of the latest check; public and static, so any
     * class can read it.
     */
    public static Boolean networkAvailable;

    @Override
    public final void a() {
        try {
            if (!StaticMethods.isNetworkAvailable(getApplicationContext())) {
                if (networkAvailable == null || networkAvailable) {
                    networkAvailable = Boolean.FALSE;
                }
            } else {
                networkAvailable = Boolean.TRUE;
                BaseActivity.hideSnackbar();
                Snackbar snackbarStaticView = StaticMethods.snackbarStaticView;
                if (snackbarStaticView != null && snackbarStaticView.isShown()) {
                    StaticMethods.snackbarStaticView.dismiss();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void b() {
    }
}

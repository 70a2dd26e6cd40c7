package com.alvorio.dailyhoroscope.presenter;

import com.google.android.material.snackbar.Snackbar;

/**
 * Both overrides only cast their argument, and a non-Snackbar object throws ClassCastException.
 */
public final class SnackbarLifecycleCallback extends Snackbar.a {
    @Override
    public final void a(Object obj) {
        Snackbar snackBar = (Snackbar) obj;
        // Intentional
    }

    @Override
    public final void b(Object obj) {
        Snackbar snackBar = (Snackbar) obj;
        // Intentional
    }


}

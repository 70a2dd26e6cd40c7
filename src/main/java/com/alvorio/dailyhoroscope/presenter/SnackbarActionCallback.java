package com.alvorio.dailyhoroscope.presenter;

import com.google.android.material.snackbar.Snackbar;

/**
 * Both overrides only cast their argument and keep no state, so they have no effect.
 */
public final class SnackbarActionCallback extends Snackbar.a {

    @Override
    public final void a(Object obj) {
        Snackbar snackBar = (Snackbar) obj;
        //Intentional
    }

    @Override
    public final void b(Object obj) {
        Snackbar snackBar = (Snackbar) obj;
        //Intentional
    }
}

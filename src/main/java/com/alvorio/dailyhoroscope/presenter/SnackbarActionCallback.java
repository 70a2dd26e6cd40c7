/*
 * Snackbar callback whose shown and dismissed hooks only cast their argument to a local variable,
 * so attaching it changes no behaviour.
 */
package com.alvorio.dailyhoroscope.presenter;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarActionCallback extends Snackbar.Callback {

    @Override
    public final void onShown(Snackbar obj) {
        Snackbar snackBar = (Snackbar) obj;
        //Intentional
    }

    @Override
    public final void onDismissed(Snackbar obj, int event) {
        Snackbar snackBar = (Snackbar) obj;
        //Intentional
    }
}

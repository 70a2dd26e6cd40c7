/*
 * Snackbar callback attached in BaseActivity.onResume whose shown and dismissed hooks are empty,
 * so neither event triggers anything.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarCallback extends Snackbar.Callback {
    @Override
    public final void onShown(Snackbar transientBottomBar) {
    }

    @Override
    public final void onDismissed(Snackbar transientBottomBar, int event) {
    }
}

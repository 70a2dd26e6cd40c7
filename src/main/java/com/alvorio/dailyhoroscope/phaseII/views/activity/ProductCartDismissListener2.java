/*
 * Dialog dismiss callback whose body only reads ProductCartActivity.DEFAULT_CODE into a local and
 * leaves the dialog untouched.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.DialogInterface;

public final class ProductCartDismissListener2 implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        final int DEFAULT_CODE = ProductCartActivity.DEFAULT_CODE;
    }
}

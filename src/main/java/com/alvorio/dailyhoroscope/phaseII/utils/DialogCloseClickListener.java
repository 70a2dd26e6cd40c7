/*
 * Click handler that starts Google sign-in with the stored context and then dismisses the stored
 * dialog. If sign-in throws, nothing catches it and the dialog stays open.
 */
package com.alvorio.dailyhoroscope.phaseII.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {

    public final Context context;
    public final Dialog dialog;

    public DialogCloseClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
            DialogUtils dialogUtils = DialogUtils.INSTANCE;
            dialogUtils.getClass();
            DialogUtils.signInWithGoogle(this.context);
            this.dialog.dismiss();

    }
}

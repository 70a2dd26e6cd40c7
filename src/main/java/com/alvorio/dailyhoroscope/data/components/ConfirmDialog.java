package com.alvorio.dailyhoroscope.data.components;

import android.content.Context;

/**
 * A message dialog whose button confirms: the confirm listener runs, then the dialog closes.
 * Closing it otherwise (back, outside touch) confirms nothing.
 */
public class ConfirmDialog extends CartDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, String message, String heading) {
        super(context, message, heading);
    }

    public void setConfirmListener(ConfirmListener listener) {
        okTextView.setOnClickListener(v -> {
            listener.onConfirm();
            dismiss();
        });
    }
}

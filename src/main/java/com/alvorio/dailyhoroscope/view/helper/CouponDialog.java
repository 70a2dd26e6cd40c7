package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Asks whether a stored coupon may replace the current one (R.string.replace_coupon): Yes confirms,
 * No or back cancels.
 */
public class CouponDialog {

    /** Hears the answer. Screens implement the confirm step under either name. */
    public interface CouponDialogListener {
        default void onConfirm() {
        }

        default void onCouponAccepted() {
        }

        void onCancel();
    }

    private final CouponDialogListener listener;

    public CouponDialog(CouponDialogListener listener) {
        this.listener = listener;
    }

    public void show(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    listener.onConfirm();
                    listener.onCouponAccepted();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }
}

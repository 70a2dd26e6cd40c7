/*
 * Keeps the currency dialog's spinner and its save and cancel buttons as fields. inflate creates
 * the layout and hands its root to bind. bind looks up the three children in a fixed order, casts
 * the root to LinearLayout and builds the binding. The first absent child ends bind with a
 * NullPointerException that names it.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the currency dialog (dialog_select_currency).
 */
public final class DialogSelectCurrencyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btncancel;
    @NonNull
    public final Button btnsave;
    @NonNull
    public final Spinner spnrCurrency;

    public DialogSelectCurrencyBinding(@NonNull LinearLayout rootView, @NonNull Button btncancel,
                                       @NonNull Button btnsave, @NonNull Spinner spnrCurrency) {
        this.rootView = rootView;
        this.btncancel = btncancel;
        this.btnsave = btnsave;
        this.spnrCurrency = spnrCurrency;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_select_currency, null, false));
    }

    @NonNull
    public static DialogSelectCurrencyBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Lookup order is btncancel, btnsave, spnr_currency, and when several are absent only the
        // first in that order is reported; with both buttons missing, for example, the message
        // ends in id/btncancel.
        missingId: {
            id = R.id.btncancel;
            Button btncancel = ViewBindings.findChildViewById(rootView, id);
            if (btncancel == null) {
                break missingId;
            }

            id = R.id.btnsave;
            Button btnsave = ViewBindings.findChildViewById(rootView, id);
            if (btnsave == null) {
                break missingId;
            }

            id = R.id.spnr_currency;
            Spinner spnrCurrency = ViewBindings.findChildViewById(rootView, id);
            if (spnrCurrency == null) {
                break missingId;
            }

            // The cast comes only after all three children are found, so a wrong root type
            // surfaces as ClassCastException rather than as a missing-view error.
            return new DialogSelectCurrencyBinding((LinearLayout) rootView, btncancel, btnsave,
                    spnrCurrency);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

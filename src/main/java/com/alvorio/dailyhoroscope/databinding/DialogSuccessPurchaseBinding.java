/*
 * Binds the title, description and submit button of a message dialog. inflate builds the layout
 * with no parent. bind then searches the root's descendants for btn_submit, txtdes and txttitle in
 * that order and wraps them with the root cast to LinearLayout.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the message dialog of the shipping screen (dialog_success_purchase).
 */
public final class DialogSuccessPurchaseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final TextView txtdes;
    @NonNull
    public final TextView txttitle;

    public DialogSuccessPurchaseBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
                                        @NonNull TextView txtdes, @NonNull TextView txttitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.txtdes = txtdes;
        this.txttitle = txttitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSuccessPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_success_purchase, null, false));
    }

    @NonNull
    public static DialogSuccessPurchaseBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Each failed lookup breaks out with id still set to the id just tried, so the code after
        // the block builds the message from it. If txtdes is absent, the message ends in id/txtdes
        // and txttitle is never searched.
        missingId: {
            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.txtdes;
            TextView txtdes = ViewBindings.findChildViewById(rootView, id);
            if (txtdes == null) {
                break missingId;
            }

            id = R.id.txttitle;
            TextView txttitle = ViewBindings.findChildViewById(rootView, id);
            if (txttitle == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; a root of another type fails here
            // with ClassCastException.
            return new DialogSuccessPurchaseBinding((LinearLayout) rootView, btnSubmit, txtdes,
                    txttitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the four views of the phone-number sheet in public final fields. Only inflate exists: it
 * inflates the layout without a parent and fetches each child through
 * ActivityCartBinding.required, so there is no bind for a root inflated elsewhere.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the checkout's phone number sheet (dialog_phone_number), asked before a gateway that
 * needs the number.
 */
public final class DialogPhoneNumberBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final CheckBox whatsappCheckBox;
    @NonNull
    public final Button btnContinue;

    public DialogPhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull EditText phoneInput,
                                    @NonNull TextView errorText, @NonNull CheckBox whatsappCheckBox,
                                    @NonNull Button btnContinue) {
        this.rootView = rootView;
        this.phoneInput = phoneInput;
        this.errorText = errorText;
        this.whatsappCheckBox = whatsappCheckBox;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_phone_number, null, false);
        // Java evaluates arguments left to right, so a root that is not a LinearLayout fails with
        // ClassCastException before any child lookup runs. The children are then fetched in the
        // order phone_input, error_text, whatsapp_check_box, btn_continue.
        return new DialogPhoneNumberBinding((LinearLayout) rootView,
                ActivityCartBinding.required(rootView, R.id.phone_input),
                ActivityCartBinding.required(rootView, R.id.error_text),
                ActivityCartBinding.required(rootView, R.id.whatsapp_check_box),
                ActivityCartBinding.required(rootView, R.id.btn_continue));
    }
}

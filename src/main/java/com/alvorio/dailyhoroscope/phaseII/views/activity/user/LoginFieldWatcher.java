/*
 * A TextWatcher bound to the login activity; only afterTextChanged acts, and the before-change and
 * on-change hooks do nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvorio.dailyhoroscope.databinding.LoginBinding;

/**
 * Keeps the cursor at the end of the place-of-birth field of the login screen after every text
 * change.
 */
public final class LoginFieldWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginFieldWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LoginBinding loginBinding = this.activity.detailsBinding;
        if (loginBinding == null) {
            loginBinding = null;
        }
        // Selecting at length() puts a zero-width cursor after the last character, so "Pune" gives
        // index 4. The activity's detailsBinding must be set before any text change arrives here.
        loginBinding.txtPlace.setSelection(loginBinding.txtPlace.length());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

/*
 * Acts only in afterTextChanged, and the other two hooks are empty. The activity's binding is read
 * on every call, so the watcher uses whatever binding the activity holds at that moment.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvorio.dailyhoroscope.databinding.ActivityConsultNowBinding;

/**
 * Keeps the cursor at the end of the place field of the consult form after every edit.
 */
public final class CursorAtEndTextWatcher implements TextWatcher {
    public final ConsultNowActivity activity;

    public CursorAtEndTextWatcher(ConsultNowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // setSelection at the text length puts the caret after the last character, so "Pune" gives
        // 4. Moving the selection does not edit the text, so the watcher does not fire again.
        ActivityConsultNowBinding binding = activity.binding;
        (binding == null ? null : binding).txtPlace.setSelection((binding == null ? null : binding).txtPlace.length());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}

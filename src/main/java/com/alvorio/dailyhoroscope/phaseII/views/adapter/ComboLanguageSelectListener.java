/*
 * Click handler for a language row's select layout. It sends the bind-time row position to
 * onLanguageSelected on the context, which must implement ComboLanguageCallback.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.phaseII.model.ComboLanguageResponse;

public final class ComboLanguageSelectListener implements View.OnClickListener {
    public final ComboLanguageAdapter.ComboLanguageHolder $holder;
    public final int $position;

    public ComboLanguageSelectListener(ComboLanguageAdapter.ComboLanguageHolder comboLanguageHolder, int i, ComboLanguageResponse comboLanguageResponse) {
        this.$holder = comboLanguageHolder;
        this.$position = i;
    }

    @Override
    public final void onClick(View view) {
        // A holder without an adapter position reports -1, and its click is dropped; any other
        // click sends the position captured at bind.
        if (this.$holder.getAdapterPosition() != -1) {
            ((ComboLanguageAdapter.ComboLanguageCallback) this.$holder.itemView.getContext()).onLanguageSelected(this.$position);
        }
    }
}

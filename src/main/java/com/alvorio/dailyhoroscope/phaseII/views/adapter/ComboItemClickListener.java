/*
 * Passes the combo it was built with to ComboAdapter.openComboDetails on every tap, without
 * checking the row's adapter position.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse;

public final class ComboItemClickListener implements View.OnClickListener {
    public final ComboAdapter handler;
    public final ComboResponse combo;

    public ComboItemClickListener(ComboAdapter handler, ComboResponse combo) {
        this.handler = handler;
        this.combo = combo;
    }

    @Override
    public final void onClick(View view) {
        handler.openComboDetails(combo);
    }
}

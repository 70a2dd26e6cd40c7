/*
 * Hands the tapped combo to ComboAdapter.openComboDetails. There is no position check, so the tap
 * goes through even while the row is being removed.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse;

public final class ComboClickListener implements View.OnClickListener {
    public final ComboAdapter handler;
    public final ComboResponse combo;

    public ComboClickListener(ComboAdapter handler, ComboResponse combo) {
        this.handler = handler;
        this.combo = combo;
    }

    @Override
    public final void onClick(View view) {
        handler.openComboDetails(combo);
    }
}

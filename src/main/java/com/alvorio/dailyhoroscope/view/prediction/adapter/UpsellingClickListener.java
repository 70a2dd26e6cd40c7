/*
 * Records a tapped upsell card as the current selection by writing its position and SKU to
 * UpsellingAdapter's static fields, then rebinds every row so only that row's checkbox shows as
 * checked.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.model.UpsellingModel;

public final class UpsellingClickListener implements View.OnClickListener {
    public final UpsellingAdapter adapter;
    public final int position;
    public final UpsellingModel model;

    public UpsellingClickListener(UpsellingAdapter adapter, int position, UpsellingModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        UpsellingAdapter.selectedPosition = position;
        UpsellingAdapter.selectedSku = model.getSku();
        // A full refresh is needed because the row selected before the click is not known here, so
        // its checkbox could not be cleared on its own.
        adapter.notifyDataSetChanged();
    }
}

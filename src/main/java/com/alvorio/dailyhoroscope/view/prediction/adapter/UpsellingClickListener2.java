/*
 * Handles a tap on one upselling card. It records that card's position and SKU in the static
 * selection of UpsellingAdapter2, puts the card's net price on the adapter's button, then rebinds
 * all rows.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.view.View;
import android.widget.Button;

import com.alvorio.dailyhoroscope.model.UpsellingModel;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;

public final class UpsellingClickListener2 implements View.OnClickListener {
    public final UpsellingAdapter2 adapter;
    public final int position;
    public final UpsellingModel model;
    public final double price;

    public UpsellingClickListener2(UpsellingAdapter2 adapter, int position, UpsellingModel model, double price) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
        this.price = price;
    }

    @Override
    public final void onClick(View v) {
        UpsellingAdapter2.selectedPosition = position;
        UpsellingAdapter2.selectedSku = model.getSku();
        StaticMethods.getPaymentAmount(adapter.context, model.getTopay());
        Button button = adapter.button;
        button.setText(adapter.currencySymbol + this.price);
        // A full rebind is needed because the previously checked row must lose its mark, and its
        // position is not kept here.
        adapter.notifyDataSetChanged();
    }
}

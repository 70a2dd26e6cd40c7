/*
 * Holds one purchase row and reports taps to a callback. The row itself sends VIEW and the
 * download area sends SHARE, together with the PurchaseModel and position last stored on the
 * holder.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.PurchaseItemBinding;
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel;
import com.alvorio.freehoroscope.astrology.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PurchaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PurchaseItemBinding binding;
    public final Function3<PurchaseModel, String, Integer, Unit> callback;
    /**
     * position and purchase are public and read at tap time, so they must be updated on every
     * bind. Until then the callback gets 0 and null.
     */
    public int position;
    public PurchaseModel purchase;

    public PurchaseViewHolder(PurchaseItemBinding binding, Function3<? super PurchaseModel, ? super String, ? super Integer, Unit> function3) {
        super(binding.getRoot());
        this.binding = binding;
        this.callback = (Function3<PurchaseModel, String, Integer, Unit>) function3;
        // The holder registers itself on both areas, so onClick tells them apart by view id.
        binding.layout.setOnClickListener(this);
        binding.layoutDownload.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            Function3<PurchaseModel, String, Integer, Unit> function3 = this.callback;
            // Taps on any other view id fall through and do nothing.
            if (id != R.id.layout) {
                if (id == R.id.layout_download) {
                    PurchaseModel purchaseModel = this.purchase;
                    function3.invoke(purchaseModel != null ? purchaseModel : null, "SHARE", Integer.valueOf(this.position));
                    return;
                }
                return;
            }
            PurchaseModel purchaseModel2 = this.purchase;
            function3.invoke(purchaseModel2 != null ? purchaseModel2 : null, "VIEW", Integer.valueOf(this.position));
        }
    }
}

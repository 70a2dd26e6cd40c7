/*
 * Holds one astrologer card and reports taps on the card to a callback, passing the astrologer
 * last assigned to the holder.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.AstrologerCardBinding;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AstrologerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Public and set from outside after construction. It is null until assigned, and a tap before
     * then passes null to the callback.
     */
    public AstrologerModel astrologer;
    public final AstrologerCardBinding binding;
    public final Function1<AstrologerModel, Unit> callback;

    public AstrologerViewHolder(AstrologerCardBinding binding, Function1<? super AstrologerModel, Unit> function1) {
        super(binding.getRoot());
        this.binding = binding;
        this.callback = (Function1<AstrologerModel, Unit>) function1;
        // The holder is its own click listener, so one listener object serves every astrologer it
        // is rebound to.
        binding.card.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {
            AstrologerModel astrologerModel = this.astrologer;
            if (astrologerModel == null) {
                astrologerModel = null;
            }
            this.callback.invoke(astrologerModel);
        }
    }
}

/*
 * Holds one combo order row and turns taps into callback calls. The whole row sends VIEW and the
 * download area sends SHARE, each with the order id and position the adapter stored on the holder
 * at bind time.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ComboItemBinding;
import com.alvorio.freehoroscope.astrology.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComboViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ComboItemBinding binding;
    public final Function3<String, String, Integer, Unit> callback;
    /**
     * position and selectedId are public and written by the adapter on each bind. A tap before the
     * first bind sends null and 0.
     */
    public int position;
    public String selectedId;

    public ComboViewHolder(ComboItemBinding binding, Function3<? super String, ? super String, ? super Integer, Unit> function3) {
        super(binding.getRoot());
        this.binding = binding;
        this.callback = (Function3<String, String, Integer, Unit>) function3;
        ConstraintLayout constraintLayout = binding.layout;
        LinearLayout linearLayout = binding.layoutDownload;
        constraintLayout.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            Function3<String, String, Integer, Unit> function3 = this.callback;
            // Any view other than the two registered ones is ignored. R.id.layout is the row
            // itself and R.id.layout_download is the download area.
            if (id != R.id.layout) {
                if (id == R.id.layout_download) {
                    String str = this.selectedId;
                    function3.invoke(str != null ? str : null, "SHARE", Integer.valueOf(this.position));
                    return;
                }
                return;
            }
            String str2 = this.selectedId;
            function3.invoke(str2 != null ? str2 : null, "VIEW", Integer.valueOf(this.position));
        }
    }
}

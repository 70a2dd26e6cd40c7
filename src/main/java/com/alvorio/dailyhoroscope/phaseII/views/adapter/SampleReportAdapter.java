/*
 * Shows sample reports as selectable language cards, with at most one highlighted at a time.
 * selectedPosition marks the highlighted row, and each bind colours the card from it and attaches
 * a SampleReportClickListener. That listener updates selectedPosition, tells the host activity the
 * language and its URL, and rebinds all rows.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.SampleReportBinding;
import com.alvorio.dailyhoroscope.phaseII.model.SampleReportResponse;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

public final class SampleReportAdapter extends RecyclerView.Adapter {
    public ArrayList reports = new ArrayList();
    /**
     * -1 means no card is highlighted, since no row position equals it.
     */
    public int selectedPosition = -1;

    public interface LanguageChangeListener {
        void onLanguageSelected(String language, String languageUrl);
    }

    public final class SampleReportViewHolder extends RecyclerView.ViewHolder {
        public final SampleReportBinding binding;

        public SampleReportViewHolder(SampleReportBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return this.reports.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SampleReportViewHolder viewHolder = (SampleReportViewHolder) holder;
        SampleReportResponse report = (SampleReportResponse) this.reports.get(position);
        SampleReportBinding reportBinding = viewHolder.binding;
        reportBinding.setSampleReport(report);
        // Applies the new report to the views at once instead of on the next frame, so a recycled
        // card does not briefly show the previous report.
        reportBinding.executePendingBindings();
        // Example: with selectedPosition 2, row 2 gets a red_500 card and white text, and every
        // other row gets gray_200 and black_87. Both branches set both colours, so recycled cards
        // keep none from an earlier row.
        if (this.selectedPosition == position) {
            reportBinding.reportCard.setCardBackgroundColor(viewHolder.itemView.getContext().getColor(R.color.red_500));
            reportBinding.languageText.setTextColor(viewHolder.itemView.getContext().getColor(R.color.white));
        } else {
            reportBinding.reportCard.setCardBackgroundColor(viewHolder.itemView.getContext().getColor(R.color.gray_200));
            reportBinding.languageText.setTextColor(viewHolder.itemView.getContext().getColor(R.color.black_87));
        }
        reportBinding.reportCard.setOnClickListener(new SampleReportClickListener(this, position, viewHolder, report));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        int i = SampleReportBinding.DEFAULT_ID;
        return new SampleReportViewHolder((SampleReportBinding) DataBindingUtil.inflate(from, R.layout.adapter_sample_report_item, viewGroup, false));
    }
}

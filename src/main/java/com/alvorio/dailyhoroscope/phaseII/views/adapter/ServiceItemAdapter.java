/*
 * RecyclerView adapter for selectable astrologer service items with a single choice. Each bind
 * converts the item's price with StaticMethods.getPaymentAmount and rounds it to two decimals. The
 * price is shown with a currency prefix, and the row's checkbox is ticked only when its position
 * matches selectedPosition. Checkbox clicks go to a ServiceItemClickListener that gets this
 * adapter, the holder, the position and the item.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ServiceItemBinding;
import com.alvorio.dailyhoroscope.phaseII.model.ServiceItemResponse;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class ServiceItemAdapter extends RecyclerView.Adapter {
    public final ArrayList<ServiceItemResponse> items;
    public final Context context;
    /**
     * -1 matches no row, because positions start at 0, so no checkbox is ticked until a position
     * is stored here.
     */
    public int selectedPosition;
    /**
     * Prepended as given to every formatted price.
     */
    public String currencyPrefix = "";

    public ServiceItemAdapter(Context context) {
        this.context = context;
        this.selectedPosition = -1;
        this.items = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ServiceItemResponse item = (ServiceItemResponse) this.items.get(position);
        ServiceItemBinding binding = itemHolder.binding;
        binding.setServiceItem(item);
        NumberFormat numberFormat = new DecimalFormat("#.##", AppConstants.symbols);
        String price = item.getPrice();
        // The payment amount is parsed, rounded by "#.##" to at most two decimals, and parsed
        // again. For example 12.3456 becomes "12.35" and then 12.35. The AppConstants symbols must
        // produce text that Double.parseDouble accepts, or this throws NumberFormatException.
        double d = Double.parseDouble(numberFormat.format(Double.parseDouble(
                StaticMethods.getPaymentAmount(this.context, price))));
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        // Whole amounts are shown without decimals, others with two
        String pattern = d % 1.0d == 0.0d ? "##,##,###" : "#,###.00";
        // English symbols fix "," and "." as separators. For example 1499.0 uses the first pattern
        // and shows "1,499". 12.5 uses the second and shows "12.50", and 0.5 shows ".50" because
        // that pattern has no required integer digit.
        NumberFormat numberFormat2 = new DecimalFormat(pattern, symbols);
        binding.txtRate.setText(this.currencyPrefix + numberFormat2.format(d));
        boolean isSelected = this.selectedPosition == position;
        CheckBox checkBox = binding.chkService;
        // The checked state is set on every bind so that a recycled row never keeps a tick from
        // another position.
        checkBox.setChecked(isSelected);
        checkBox.setOnClickListener(new ServiceItemClickListener(itemHolder, this, position, item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ServiceItemBinding binding = (ServiceItemBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.adapter_astrologer_service_item,
                parent, false, null);
        return new ItemViewHolder(binding);
    }
}

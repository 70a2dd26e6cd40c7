/*
 * Shows a list of services as RecyclerView rows, taking each row's name and price from parallel
 * lists by index and putting a currency symbol, chosen once at construction, in front of the
 * price. At most one row is marked selected, through selectedPosition. Every bind works out the
 * checkbox state and text colours again from selectedPosition, so a recycled row never keeps
 * another row's highlight. Row clicks go to ServiceSelectListener and checkbox clicks go to
 * ServiceClearListener, and each is built with the adapter, the holder and the bound position.
 */
package com.alvorio.dailyhoroscope.view.consultancy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class ServicesAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<String> serviceKeys;
    public final ArrayList<String> serviceNames;
    /**
     * Read by index together with serviceNames. The row count comes from serviceNames, so this
     * list must hold at least as many entries, or binding a later row throws
     * IndexOutOfBoundsException.
     */
    public final ArrayList<String> servicePrices;
    public final ArrayList<String> serviceTypes;
    /**
     * -1 matches no adapter position, so no row is highlighted until this is set to a real row
     * index.
     */
    public int selectedPosition = -1;
    public String currencySymbol = "";

    public final class ServiceViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final LinearLayout layout;
        public final TextView nameView;
        public final TextView priceView;

        public ServiceViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.serviceName);
            this.priceView = (TextView) view.findViewById(R.id.servicePrice);
            this.checkBox = (CheckBox) view.findViewById(R.id.serviceCheck);
            this.layout = (LinearLayout) view.findViewById(R.id.serviceLayout);
        }
    }

    public ServicesAdapter(Context context, ArrayList<String> names, ArrayList<String> prices, ArrayList<String> keys, ArrayList<String> types) {
        this.context = context;
        this.serviceNames = names;
        this.servicePrices = prices;
        this.serviceKeys = keys;
        this.serviceTypes = types;
        // Decided only here. A later change in isForeignUser does not affect an adapter that
        // already exists.
        if (StaticMethods.isForeignUser(context)) {
            this.currencySymbol = "$";
        } else {
            this.currencySymbol = "₹";
        }
    }

    public int getItemCount() {
        return this.serviceNames.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        if (this.serviceNames.equals("") || this.serviceKeys.equals("") || this.servicePrices.equals("") || this.serviceTypes.equals("")) {
            Toast.makeText(this.context, "Unable to fetch data now, pls refresh and try again", 0).show();
        } else {
            viewHolder.nameView.setText(this.serviceNames.get(position));
            // The amount string from getPaymentAmount is rounded to at most two decimals by the
            // #.## pattern and then parsed back to double, so the shown text is Double's own
            // string form. For example, "499.999" formats to "500", parses to 500.0 and shows as
            // ₹500.0. A non-numeric amount throws NumberFormatException here.
            double priceFormatted = Double.parseDouble(new DecimalFormat("#.##", AppConstants.symbols).format(Double.parseDouble(StaticMethods.getPaymentAmount(this.context, this.servicePrices.get(position)))));
            viewHolder.priceView.setText(this.currencySymbol + priceFormatted);
        }
        viewHolder.layout.setOnClickListener(new ServiceSelectListener(this, viewHolder, position));
        // The else branch has to reset the checkbox and both colours, because this holder may last
        // have shown the selected row.
        if (this.selectedPosition == position) {
            viewHolder.checkBox.setChecked(true);
            viewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.colorPrimaryLight));
            viewHolder.priceView.setTextColor(this.context.getResources().getColor(R.color.colorPrimaryLight));
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.black));
            viewHolder.priceView.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        viewHolder.checkBox.setOnClickListener(new ServiceClearListener(this, viewHolder, position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the row layout's parameters are resolved against it.
        return new ServiceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.consultancy_astrologer_services, parent, false));
    }
}

/*
 * Reacts to a service row's checkbox after it has already toggled. A checked box makes this row
 * the adapter's single selection and copies its id, name, price and type into
 * CurrentSelectedStaticVariables. An unchecked box resets the row colours, sets the selection to
 * -1 and empties those static fields.
 */
package com.alvorio.dailyhoroscope.view.consultancy.adapters;

import android.view.View;

import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.freehoroscope.astrology.R;

public final class ServiceClearListener implements View.OnClickListener {

    public final ServicesAdapter servicesAdapter;
    public final int position;
    public final ServicesAdapter.ServiceViewHolder holder;

    public ServiceClearListener(ServicesAdapter servicesAdapter, ServicesAdapter.ServiceViewHolder holder, int position) {

        this.servicesAdapter = servicesAdapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View view) {

        // The branch follows the box's current state instead of flipping it, unlike
        // ServiceSelectListener.
        boolean checked = holder.checkBox.isChecked();
        if (checked) {
            servicesAdapter.selectedPosition = position;
            // notifyDataSetChanged rebinds every row, so other rows can be redrawn against the new
            // selectedPosition.
            servicesAdapter.notifyDataSetChanged();

            // The four adapter lists are indexed by the same position, so each must have more than
            // position entries.
            CurrentSelectedStaticVariables.serviceId = servicesAdapter.serviceKeys.get(position);
            CurrentSelectedStaticVariables.serviceName = servicesAdapter.serviceNames.get(position);
            CurrentSelectedStaticVariables.servicePrice = servicesAdapter.servicePrices.get(position);
            CurrentSelectedStaticVariables.serviceSku = servicesAdapter.serviceTypes.get(position);


        } else {
            holder.checkBox.setChecked(false);
            holder.nameView.setTextColor(servicesAdapter.context.getResources().getColor(R.color.black));
            holder.priceView.setTextColor(servicesAdapter.context.getResources().getColor(R.color.black));

            servicesAdapter.selectedPosition = -1;
            servicesAdapter.notifyDataSetChanged();
            // The static fields are only cleared when a service id is currently stored.
            if (!CurrentSelectedStaticVariables.serviceId.equals("")) {
                CurrentSelectedStaticVariables.serviceId = "";
                CurrentSelectedStaticVariables.serviceName = "";
                CurrentSelectedStaticVariables.servicePrice = "";
                CurrentSelectedStaticVariables.serviceSku = "";
            }

        }
    }
}

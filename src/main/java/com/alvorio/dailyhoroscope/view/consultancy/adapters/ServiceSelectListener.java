/*
 * Toggles a service row's selection itself. If the box is checked, it unchecks it, sets the
 * colours back to black, sets the adapter's selection to -1 and empties
 * CurrentSelectedStaticVariables. Otherwise it marks this position as selected, copies the row's
 * id, name, price and type into those static fields, then ticks the box and uses the primary-light
 * colour.
 */
package com.alvorio.dailyhoroscope.view.consultancy.adapters;

import android.view.View;

import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.freehoroscope.astrology.R;

public final class ServiceSelectListener implements View.OnClickListener {

    public final ServicesAdapter servicesAdapter;
    public final int position;
    public final ServicesAdapter.ServiceViewHolder holder;

    public ServiceSelectListener(ServicesAdapter servicesAdapter, ServicesAdapter.ServiceViewHolder holder, int position) {

        this.servicesAdapter = servicesAdapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View view) {
        // A checked box means this row is already the selection, so this click deselects it.
        boolean checked = holder.checkBox.isChecked();
        if (checked) {
            holder.checkBox.setChecked(false);
            holder.nameView.setTextColor(servicesAdapter.context.getResources().getColor(R.color.black));
            holder.priceView.setTextColor(servicesAdapter.context.getResources().getColor(R.color.black));

            servicesAdapter.selectedPosition = -1;
            // Rebinding all rows lets them be redrawn against selectedPosition, where -1 marks
            // that nothing is selected.
            servicesAdapter.notifyDataSetChanged();
            // The shared fields are only reset when some service id is stored, leaving empty
            // values untouched.
            if (!CurrentSelectedStaticVariables.serviceId.equals("")) {
                CurrentSelectedStaticVariables.serviceId = "";
                CurrentSelectedStaticVariables.serviceName = "";
                CurrentSelectedStaticVariables.servicePrice = "";
                CurrentSelectedStaticVariables.serviceSku = "";
            }


        } else {
            servicesAdapter.selectedPosition = position;
            servicesAdapter.notifyDataSetChanged();

            // Example: a click on position 2 stores serviceKeys[2], serviceNames[2],
            // servicePrices[2] and serviceTypes[2], so all four lists must share one order and
            // have at least 3 entries.
            CurrentSelectedStaticVariables.serviceId = servicesAdapter.serviceKeys.get(position);
            CurrentSelectedStaticVariables.serviceName = servicesAdapter.serviceNames.get(position);
            CurrentSelectedStaticVariables.servicePrice = servicesAdapter.servicePrices.get(position);
            CurrentSelectedStaticVariables.serviceSku = servicesAdapter.serviceTypes.get(position);

            // The box and colours are set after the notifyDataSetChanged call above, on this
            // holder directly.
            holder.checkBox.setChecked(true);
            holder.nameView.setTextColor(servicesAdapter.context.getResources().getColor(R.color.colorPrimaryLight));
            holder.priceView.setTextColor(servicesAdapter.context.getResources().getColor(R.color.colorPrimaryLight));
        }
    }
}

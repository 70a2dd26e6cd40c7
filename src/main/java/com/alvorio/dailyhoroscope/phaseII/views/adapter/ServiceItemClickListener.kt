/*
 * Click handler for a service row that keeps single-selection state in two places: the adapter's
 * selectedPosition and the global CurrentSelectedStaticVariables fields. A checked box at click
 * time records this item's id, SKU, name and price. An unchecked box resets selectedPosition to -1
 * and blanks those fields. Every click ends by rebinding the whole adapter.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.model.ServiceItemResponse
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables

class ServiceItemClickListener(
    private val holder: ItemViewHolder,
    private val adapter: ServiceItemAdapter,
    private val position: Int,
    private val item: ServiceItemResponse
) : View.OnClickListener {
    override fun onClick(view: View) {
        val itemBinding = holder.binding
        if (itemBinding.chkService.isChecked) {
            // The bind-time position is stored, not the holder's current adapterPosition.
            adapter.selectedPosition = position
            CurrentSelectedStaticVariables.serviceId = item.id
            CurrentSelectedStaticVariables.serviceSku = item.sku
            CurrentSelectedStaticVariables.serviceName = item.name
            CurrentSelectedStaticVariables.servicePrice = item.price
        } else {
            itemBinding.chkService.isChecked = false
            adapter.selectedPosition = -1
            // The four globals are blanked only when an id is currently set, so an already empty
            // selection is left as it is.
            if (CurrentSelectedStaticVariables.serviceId != "") {
                CurrentSelectedStaticVariables.serviceId = ""
                CurrentSelectedStaticVariables.serviceSku = ""
                CurrentSelectedStaticVariables.serviceName = ""
                CurrentSelectedStaticVariables.servicePrice = ""
            }
        }
        // notifyDataSetChanged rebinds every row, including the row that was selected before.
        adapter.notifyDataSetChanged()
    }
}

/*
 * Lists past purchases, each bound to a PurchaseModel, and picks for each row which action, status
 * or download view to show from the product type and the delivery state. updateOrders must run
 * before the first bind. It supplies the YourOrdersViewModel, whose product lists and
 * hasAllReports drive those choices, and the filter mode, which decides the email line. Each
 * holder receives onOrderAction, and on bind also the row's purchase and position.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.databinding.PurchaseItemBinding
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.YourOrdersViewModel
import com.alvorio.freehoroscope.astrology.R

class YourOrdersAdapter(private val onOrderAction: (PurchaseModel, String, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val orders = mutableListOf<PurchaseModel>()
    /**
     * Compared against "all" and "none"; any other string is shown as the recipient on every row.
     */
    private var filterMode = ""
    /**
     * Because this is lateinit, a bind before updateOrders throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: YourOrdersViewModel

    /**
     * Replaces the list and redraws every row, so a new mode or view model also reaches rows
     * already shown.
     */
    fun updateOrders(mode: String, viewModel: YourOrdersViewModel, newList: List<PurchaseModel>) {
        this.viewModel = viewModel
        this.filterMode = mode
        orders.clear()
        orders.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<PurchaseItemBinding>(LayoutInflater.from(parent.context), R.layout.adapter_your_orders, parent, false)
        return PurchaseViewHolder(binding, onOrderAction)
    }

    override fun getItemCount() = orders.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = orders[position]
        (holder as PurchaseViewHolder).binding.setPurchaseModel(data)
        holder.purchase = data
        // The position kept here is the index at bind time and is refreshed only when the row is
        // bound again.
        holder.position = position
        // With "all", each row names its own order's mail; with "none", the line is hidden; with
        // any other value, that value itself fills the txt_to text.
        if (filterMode == "all") {
            holder.binding.emailText.visibility = View.VISIBLE
            holder.binding.emailText.text = String.format(holder.binding.emailText.context.getString(R.string.txt_to), data.mail)
        } else if (filterMode == "none") {
            holder.binding.emailText.visibility = View.GONE
        } else {
            holder.binding.emailText.visibility = View.VISIBLE
            holder.binding.emailText.text = String.format(holder.binding.emailText.context.getString(R.string.txt_to), filterMode)
        }
        // profileName must not be null here, because the !! throws if it is. A name containing a
        // comma hides the separator.
        if (data.profileName!!.contains(",")) holder.binding.separator.visibility = View.GONE
        else holder.binding.separator.visibility = View.VISIBLE
        // In-app and subscription types are checked before the products list, so a type found in
        // both lists takes this branch.
        if (viewModel.inappProducts.contains(data.productType) || viewModel.subscriptionProducts.contains(data.productType)) {
            holder.binding.downloadIcon.visibility = View.GONE
            holder.binding.statusView.visibility = View.GONE
            holder.binding.actionText.visibility = View.VISIBLE
            holder.binding.actionText.text = holder.binding.actionText.context.getString(R.string.txt_view_inapp)
            // The zeros remove any drawable left over from a recycled share row.
            holder.binding.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else if (viewModel.products.contains(data.productType)) {
            // Only the exact string "Delivered" counts; any other status shows the status view and
            // hides both actions.
            if (data.status == "Delivered") {
                holder.binding.statusView.visibility = View.GONE
                if (viewModel.hasAllReports(data)) {
                    holder.binding.downloadIcon.visibility = View.GONE
                    holder.binding.actionText.visibility = View.VISIBLE
                    holder.binding.actionText.text = holder.binding.actionText.context.getString(R.string.txt_share)
                    // The padding is in pixels, not dp.
                    holder.binding.actionText.compoundDrawablePadding = 8
                    holder.binding.actionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file_share, 0, 0, 0)
                } else {
                    holder.binding.downloadIcon.visibility = View.VISIBLE
                    holder.binding.actionText.visibility = View.VISIBLE
                    holder.binding.actionText.text = holder.binding.actionText.context.getString(R.string.txt_download_view)
                    holder.binding.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            } else {
                holder.binding.downloadIcon.visibility = View.GONE
                holder.binding.actionText.visibility = View.GONE
                holder.binding.statusView.visibility = View.VISIBLE
            }
        } else {
            // Types found in none of the view model's lists show the submitted text, with no icon
            // and no status.
            holder.binding.statusView.visibility = View.GONE
            holder.binding.downloadIcon.visibility = View.GONE
            holder.binding.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.binding.actionText.visibility = View.VISIBLE
            holder.binding.actionText.text = holder.binding.actionText.context.getString(R.string.submitted)
        }
    }
}

/*
 * Shows report products, each bound to a ReportResponse, with the shared ReportChildViewModel set
 * on every row. Tapping a row goes to a ReportClickListener, and the action button goes to a
 * CartDialogClickListener with mode 1; both listeners get this adapter and the row's report.
 * openReportDetails starts the ProductDetails screen for a report's sku and then records the view
 * in analytics off the main thread.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.databinding.ReportBinding
import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartDialogClickListener
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportAdapter(private val context: Context, private val screenSource: String, private val viewModel: ReportChildViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public, and replaced or filled by the caller; no method here notifies the adapter of
     * changes.
     */
    var reports = ArrayList<ReportResponse>()

    inner class ReportViewHolder(val binding: ReportBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ReportBinding>(LayoutInflater.from(parent.context), R.layout.adapter_product_item, parent, false)
        // The view model is the same for all rows, so it is set once per created holder rather
        // than on each bind.
        binding.setReportChild(viewModel)
        return ReportViewHolder(binding)
    }

    override fun getItemCount() = reports.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = reports[position]
        (holder as ReportViewHolder).binding.setReport(data)
        holder.itemView.setOnClickListener(ReportClickListener(this, data))
        holder.binding.actionButton.setOnClickListener(CartDialogClickListener(1, this, data))
    }

    fun openReportDetails(data: ReportResponse) {
        try {
            val intent = Intent(context, ProductDetails::class.java)
            intent.putExtra("source", "premium_show_details")
            // The screen name follows the sku, except for sku "LI", which is sent as
            // product_promotion_video.
            intent.putExtra("screen_name", if (data.sku == "LI") "product_promotion_video" else data.sku)
            intent.putExtra("sku", data.sku)
            context.startActivity(intent)
            // The activity is started first, on the calling thread. The Firebase and MoEngage
            // events follow on the IO dispatcher, and the logged event name embeds the sku, for
            // example Knowmore_report_LI.
            CoroutineScope(Dispatchers.IO).launch {
                FirebaseTracker().track(
                    context,
                    FirebaseTracker.MCA_CLICK,
                    arrayOf("show_details", screenSource)
                )
                MoEngageEventTracker.setProductViewActions(context, data, "Show Details")
                val bundle = Bundle()
                bundle.putString("item_id", data.sku)
                bundle.putString("item_name", data.name)
                bundle.putString("content_type", "Knowmore Report")
                val assetParams = bundle
                FirebaseAnalytics.getInstance(context).logEvent("Knowmore_report_" + data.sku, assetParams)
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }
}

/*
 * RecyclerView adapter that binds ComboResponse entries into ComboReportBinding2 rows and gives
 * every row the same ReportChildViewModel. Callers fill the public combos list directly, and the
 * adapter never calls notify on itself, so whoever changes combos must do it. Row and button
 * clicks go to ComboClickListener and ComboItemClickListener, each given the adapter and its
 * combo. The public openComboDetails checks the network, starts a details activity for a combo and
 * logs analytics in the background.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.databinding.ComboReportBinding2
import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.CMLTProductDetails
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComboProductDetails
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComboAdapter(val context: Context, private val viewModel: ReportChildViewModel) :
    RecyclerView.Adapter<ComboAdapter.ComboViewHolder>() {

    @JvmField
    val combos = ArrayList<ComboResponse>()
    fun openComboDetails(
        comboResponse: ComboResponse
    ) {
        // Without a network connection nothing opens and nothing is logged; a retry prompt is
        // shown on the launcher's subtitle view instead.
        if (StaticMethods.isNetworkAvailable(context)) {
            try {
                // SKU CMLT opens CMLTProductDetails and any other SKU opens ComboProductDetails;
                // both get the same three extras, with the SKU also used as screen_name.
                val intent: Intent = if (comboResponse.sku == "CMLT") Intent(
                    context,
                    CMLTProductDetails::class.java
                ) else Intent(context, ComboProductDetails::class.java)
                intent.putExtra("source", "premium_show_details")
                intent.putExtra("screen_name", comboResponse.sku)
                intent.putExtra("sku", comboResponse.sku)
                context.startActivity(intent)
                // Tracking runs in a new IO coroutine after startActivity, so navigation does not
                // wait for it; this scope is not tied to any lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    FirebaseTracker().track(
                        context,
                        FirebaseTracker.MCA_CLICK,
                        arrayOf("show_details", "tab_combos")
                    )
                    MoEngageEventTracker.setProductViewActions(
                        context,
                        comboResponse,
                        "Show Details"
                    )
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, comboResponse.sku)
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, comboResponse.name)
                    bundle.putString(
                        FirebaseAnalytics.Param.CONTENT_TYPE,
                        "Knowmore Report"
                    )
                    // The event name is built from the SKU, for example SKU ABC gives
                    // Knowmore_report_ABC.
                    FirebaseAnalytics.getInstance(context).logEvent("Knowmore_report_" + comboResponse.sku, bundle)
                }
            } catch (e: Exception) {
                // Exceptions from building or starting the intent are printed and swallowed;
                // exceptions inside the coroutine are not caught here because it runs
                // asynchronously.
                e.printStackTrace()
            }
        } else {
            // LauncherActivity.instance!! throws if no launcher instance has been set.
            StaticMethods.retry(context, LauncherActivity.instance!!.subtitleView)
        }
    }


    override fun getItemCount(): Int {
        return combos.size
    }

    override fun onBindViewHolder(holder: ComboViewHolder, position: Int) {
        val comboResponse = combos[position]
        holder.binding.setComboResponse(comboResponse)
        // New listeners are created on every bind, so a recycled row always refers to the combo at
        // its current position.
        holder.itemView.setOnClickListener(
            ComboClickListener(
                this,
                comboResponse
            )
        )

        holder.binding.button.setOnClickListener(
            ComboItemClickListener(
                this@ComboAdapter,
                comboResponse
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComboViewHolder {
        val binding = ComboReportBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        // The shared view model is set once when the row is created, while the combo itself is set
        // on every bind.
        binding.setReportChildViewModel(viewModel)
        return ComboViewHolder(binding)
    }

    class ComboViewHolder(val binding: ComboReportBinding2) : RecyclerView.ViewHolder(binding.root)
}

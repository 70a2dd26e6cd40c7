/*
 * Shows a list of astrologer cards, each bound to its AstrologerModel, with a fee line worked out
 * from the astrologer's service prices. The caller hands over a currency symbol and the full list
 * through updateAstrologers, which replaces the held list and redraws every row. The symbol is
 * kept in the adapter and put in front of every fee. On bind, the service JSON is parsed, the
 * first and the highest price are converted through StaticMethods.getPaymentAmount, and either one
 * fee or a range is written. Clicks go to the onItemClick callback, which is handed to each view
 * holder.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.databinding.AstrologerCardBinding
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel
import com.alvorio.freehoroscope.astrology.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

class ConsultAdapter(private val onItemClick: (AstrologerModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val astrologers = mutableListOf<AstrologerModel>()
    /**
     * Stays empty until updateAstrologers is first called; after that it is put in front of every
     * shown fee.
     */
    private var currencySymbol: String = ""

    /**
     * Replaces the whole list rather than merging into it, and notifyDataSetChanged redraws every
     * row, so a changed currency also reaches rows already on screen.
     */
    fun updateAstrologers(currency: String, newList: List<AstrologerModel>) {
        this.currencySymbol = currency
        astrologers.clear()
        astrologers.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<AstrologerCardBinding>(LayoutInflater.from(parent.context), R.layout.adapter_consult_item, parent, false)
        return AstrologerViewHolder(binding, onItemClick)
    }

    override fun getItemCount() = astrologers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = astrologers[position]
        (holder as AstrologerViewHolder).binding.setAstrologerModel(data)
        // The model is stored on the holder, which also holds the onItemClick callback passed in
        // onCreateViewHolder.
        holder.astrologer = data
        val astrologerService = data.astrologer_service
        // Prices of the astrologer's services; the first and the highest one make up the shown fee range
        val prices = arrayListOf<Int>()
        // A malformed array or a non-numeric price stops parsing, but prices read before the
        // failure are kept, so [{"price":"300"},{"price":"abc"}] still shows 300.
        try {
            val jsonArray = JSONArray(astrologerService)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Spaces are removed before parsing, so "1 500" becomes 1500.
                prices.add(jsonObject.getString("price").replace(" ", "").toInt())

            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
        }
        // Clearing the text matters because holders are recycled and would otherwise keep the
        // previous astrologer's fee.
        if (prices.isEmpty()) {
            holder.binding.feesText.text = ""
            return
        }
        // Each bound is converted, rounded to at most two decimals through the "#.##" pattern and
        // parsed back, so the equality test below compares the rounded values.
        val priceList = StaticMethods.getPaymentAmount(holder.binding.feesText.context, prices.first().toString()).toDouble()
        val finalPrice = DecimalFormat("#.##", AppConstants.symbols).format(priceList).toDouble()
        // The highest price is the upper bound: with prices [300, 500, 200] the range runs from
        // the converted 300 to the converted 500.
        val priceList1 = StaticMethods.getPaymentAmount(holder.binding.feesText.context, prices.maxOrNull().toString()).toDouble()
        val finalPrice1 = DecimalFormat("#.##", AppConstants.symbols).format(priceList1).toDouble()
        val amountSymbols = DecimalFormatSymbols(Locale.ENGLISH)
        // Either fee being fractional picks the pattern. A fractional fee gets two decimals, e.g. 1234.5
        // gives "1,234.50". A whole fee has no decimals and uses the last group size of three,
        // e.g. 150000 gives "150,000".
        val formatter = DecimalFormat(if (finalPrice % 1 != 0.0 || finalPrice1 % 1 != 0.0) "#,###.00" else "##,##,###", amountSymbols)
        // Equal bounds, as with a single service or a first price that is also the highest, show
        // one fee through txt_fees_min; otherwise txt_fees gets both.
        if (finalPrice == finalPrice1)
            holder.binding.feesText.text = String.format(
                holder.binding.feesText.context.getString(R.string.txt_fees_min),
                currencySymbol + formatter.format(finalPrice)
            )
        else
            holder.binding.feesText.text = String.format(
                holder.binding.feesText.context.getString(R.string.txt_fees),
                currencySymbol + formatter.format(finalPrice),
                currencySymbol + formatter.format(finalPrice1)
            )
    }
}

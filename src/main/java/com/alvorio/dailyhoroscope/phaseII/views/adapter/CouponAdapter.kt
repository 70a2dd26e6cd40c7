/*
 * Shows coupons, each bound to its Coupon, with a description and, when a validity date is set, a
 * countdown label. The coupons list is public and filled by the caller, and the adapter has no
 * method that notifies itself of changes. When convertRupees is set, the rupee amount found in the
 * description is converted through StaticMethods.getPaymentAmount and written back, with "Rs"
 * replaced by a dollar sign. The apply button gets a CouponClickListener built from the holder and
 * its coupon.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.databinding.CouponBaseBinding
import com.alvorio.dailyhoroscope.phaseII.model.Coupon
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

class CouponAdapter(private val context: Context, private val convertRupees: Boolean): RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    val coupons = mutableListOf<Coupon>()

    inner class CouponViewHolder(val binding: CouponBaseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val binding = DataBindingUtil.inflate<CouponBaseBinding>(LayoutInflater.from(parent.context), R.layout.adapter_coupon_list_item, parent, false)
        return CouponViewHolder(binding)
    }

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val data = coupons[position]
        holder.binding.setCoupon(data)
        if (convertRupees) {
            try {
                // For "Get Rs.1,000/- off", extractAmount gives "1000". The regex then becomes
                // 1,?0,?0,?0, which matches "1,000", and that match is swapped for the converted
                // value.
                val amount = extractAmount(data.desc)
                val convertedAmount = if (amount.isNotEmpty()) {
                    // The converted value is rounded to two decimals and printed through
                    // Double.toString, so a whole amount keeps a trailing ".0", for example
                    // "12.0".
                    DecimalFormat("#.##", AppConstants.symbols).format(
                        StaticMethods.getPaymentAmount(
                            context,
                            amount
                        ).toDouble()
                    )
                        .toDouble().toString()
                } else ""
                // Every "Rs" is replaced first, and then every occurrence of the digits, commas
                // allowed between them. The amount is digits only, so the first replacement never
                // touches it.
                holder.binding.txtCouponDesc.text =
                    if (amount.isNotEmpty()) data.desc.replace("Rs", "\$").replace(
                        Regex(amount.toList().joinToString(",?")),
                        convertedAmount
                    ) else data.desc.replace("Rs", "\$")
            }catch (e: ParseException){
                e.printStackTrace()
            }
        } else
            holder.binding.txtCouponDesc.text = data.desc
        // A null date and an empty date both hide the expiry label.
        if (data.valid_till == null || data.valid_till == "")
            holder.binding.txtExpired.visibility = View.GONE
        else {
            holder.binding.txtExpired.visibility = View.VISIBLE
            var text = ""
            try {
                // The pattern has no time zone, so both the expiry and the current time are read
                // in the device's default zone. Formatting the current time and parsing it back
                // drops its milliseconds.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val valid = format.parse(data.valid_till)
                val currentTime = format.format(Date())
                val current = format.parse(currentTime)
                val diff: Long = valid.time - current.time

                // Minutes are the remainder within the hour: a 90-minute gap gives "1 hrs 30
                // mins". Hours are not capped at 24, so two days give 48 hrs.
                val minutes = abs(diff) / (60 * 1000) % 60

                val hours: Long = abs(diff) / (60 * 60 * 1000)
                text = "Expires in:" + hours + " hrs " + minutes + " mins"
            } catch (ignored: ParseException) {
            }
            // A date that does not parse leaves the label visible but with empty text.
            holder.binding.txtExpired.text = text
        }
        holder.binding.btnApply.setOnClickListener(CouponClickListener(holder, data))
    }

    companion object {
        // Digits of the rupee amount in a coupon description, cut off at a trailing "/-"
        fun extractAmount(s: String): String {
            var string = s.substringAfter("Rs.")
            if (string == "") {
                string = s.substringAfter("Rs,")
            }
            val index = string.indexOf("/-")
            if (index != -1) {
                string = string.substring(0, index)
            }
            return string.filter { it.isDigit() }
        }
    }

    /**
     * Contract for reporting the chosen coupon back to a caller.
     */
    interface CouponSelectListener {
        fun onCouponSelected(coupon: Coupon)
    }
}

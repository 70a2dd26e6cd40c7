/*
 * Lists payment options from PaymentOptionResponse objects and hands each row's click to a
 * PaymentOptionClickListener built from the holder and its option. Rows whose id is "googlePay"
 * show only their title; all other rows show a heading and a description instead.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.databinding.PaymentOptionBaseBinding
import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse
import com.alvorio.freehoroscope.astrology.R

class PaymentOptionAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var paymentOptions = ArrayList<PaymentOptionResponse>()

    fun setPaymentOptions(newList: List<PaymentOptionResponse>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter until
        // this method is called again.
        paymentOptions = ArrayList(newList)
        notifyDataSetChanged()
    }

    inner class PaymentViewHolder(val binding: PaymentOptionBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<PaymentOptionBaseBinding>(
                LayoutInflater.from(parent.context),
                R.layout.adapter_payment_item,
                parent,
                false
            )
        return PaymentViewHolder(binding)
    }

    override fun getItemCount() = paymentOptions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = paymentOptions[position]
        val isGooglePay = data.id == "googlePay"
        // Both branches set all three views because holders are recycled; a row bound after a
        // googlePay row would otherwise keep its hidden heading.
        if (isGooglePay) {
            (holder as PaymentViewHolder).binding.title.visibility = View.VISIBLE
            holder.binding.txtPaymentOptionHeading.visibility = View.GONE
            holder.binding.txtPaymentOptionDescription.visibility = View.GONE
        } else {
            (holder as PaymentViewHolder).binding.title.visibility = View.GONE
            holder.binding.txtPaymentOptionHeading.visibility = View.VISIBLE
            holder.binding.txtPaymentOptionDescription.visibility = View.VISIBLE
        }
        (holder as PaymentViewHolder).binding.setPaymentOption(data)
        holder.itemView.setOnClickListener(PaymentOptionClickListener(holder, data))
    }

    /**
     * Callback carrying the chosen option's id and name.
     */
    interface PaymentSelectListener {
        fun onPaymentSelected(id: String, name: String)
    }
}

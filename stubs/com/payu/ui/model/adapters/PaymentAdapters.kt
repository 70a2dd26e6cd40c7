/*
 * Stand-in for PayU Checkout Pro's UI (not served here): the lists of payment options. Each option
 * is a plain text row; a tap on a saved option goes to the listener.
 */
package com.payu.ui.model.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.PaymentMode
import com.payu.ui.view.fragments.PaymentModesFragment

class PaymentRowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

/** Rows of the saved options; null options make an empty list. */
class PaymentOptionsAdapter(
    private val context: Context?,
    private val listener: ((PaymentMode) -> Unit)?,
    private val modes: ArrayList<PaymentMode>?
) : RecyclerView.Adapter<PaymentRowHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentRowHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: PaymentRowHolder, position: Int) {
        val mode = modes!![position]
        holder.text.text = mode.toString()
        holder.text.setOnClickListener(View.OnClickListener { listener?.invoke(mode) })
    }

    override fun getItemCount() = modes?.size ?: 0
}

/** Rows of every payment option of a checkout, shown on the fragment. */
class PaymentModeAdapter(
    private val context: Context?,
    private val fragment: PaymentModesFragment,
    private val modes: ArrayList<PaymentMode>
) : RecyclerView.Adapter<PaymentRowHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentRowHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: PaymentRowHolder, position: Int) {
        holder.text.text = modes[position].toString()
    }

    override fun getItemCount() = modes.size
}

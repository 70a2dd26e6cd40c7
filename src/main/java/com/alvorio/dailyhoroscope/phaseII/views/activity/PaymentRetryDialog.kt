package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.databinding.PaymentRetryDialogBinding
import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse
import com.alvorio.dailyhoroscope.phaseII.views.adapter.PaymentOptionAdapter

/**
 * The retry dialog both payment screens show after an unpaid answer: the gateway that failed on
 * top (a tap on it is the screen's own retry listener), the other gateways listed below.
 */
fun showPaymentRetryDialog(
    activity: Activity, options: ArrayList<PaymentOptionResponse>, failedId: String, failedTitle: String?,
    retryListener: (PaymentRetryDialogBinding) -> View.OnClickListener
): AlertDialog {
    val retryBinding = PaymentRetryDialogBinding.inflate(activity.layoutInflater)
    options.firstOrNull { it.id == failedId && it.title == failedTitle }?.let { failed ->
        retryBinding.ivFailedPg.setImageDrawable(failed.img)
        retryBinding.tvPgHeading.text = failed.title
        retryBinding.tvPgDescription.text = failed.description
        options.remove(failed)
    }
    val otherOptions = PaymentOptionAdapter()
    retryBinding.paymentFailRecyclerView.layoutManager = LinearLayoutManager(activity)
    retryBinding.paymentFailRecyclerView.adapter = otherOptions
    otherOptions.setPaymentOptions(options)
    retryBinding.selectedPgOption.setOnClickListener(retryListener(retryBinding))
    val dialog = AlertDialog.Builder(activity).setView(retryBinding.root).create()
    dialog.show()
    return dialog
}

/*
 * Listens to the add-cashback request sent after a purchase. On success it reports a cashback
 * event to MoEngageEventTracker with the cashback rounded to two decimals and the amountPaise
 * value. On an error it may resend the same request once from the view model's scope, with a new
 * listener marked retried, so a second failure ends there.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.launch
import java.text.DecimalFormat

internal class PaymentAddCashbackListener(
    private val viewModel: PaymentViewModel,
    private val cashbackAmount: String,
    private val amountPaise: String,
    private val orderId: String,
    private val retried: Boolean = false
) : VolleyDataListener {

    override fun OnServerDataCompleted(result: String) {
        // The cashback text is parsed, formatted to at most two decimals with
        // AppConstants.symbols, then parsed again, so "12.3456" becomes 12.35. Any non-numeric
        // amount throws NumberFormatException.
        MoEngageEventTracker.cashBackEvents(
            viewModel.context,
            java.lang.Double.valueOf(
                DecimalFormat(
                    "#.##",
                    AppConstants.symbols
                ).format(java.lang.Double.valueOf(cashbackAmount))
            ),
            0.0,
            java.lang.Double.valueOf(amountPaise),
            0.0,
            "add cashback api call"
        )
    }

    override fun OnErrorReturned(error: VolleyError?) {
        // Sends the add-cashback request once more, only when it never reached the server (no
        // connection): a timed-out request may already be applied.
        if (retried || error !is NoConnectionError) return
        try {
            // The try only guards the launch call itself, so an exception thrown inside the
            // launched block is not caught here.
            viewModel.viewModelScope.launch {
                val hashMap = HashMap<String, String>()
                hashMap["action"] = "add_cashback"
                // The amount sent is getAmountRupees applied to amountPaise, not the
                // cashbackAmount the success event reports.
                hashMap["amount"] = StaticMethods.getAmountRupees(viewModel.context, amountPaise)
                hashMap["email"] = viewModel.email
                hashMap["appname"] = "SampleApp"
                hashMap["orderid"] = orderId
                hashMap["reason"] = "cashback earned from purchase -$orderId"
                hashMap["date"] = StaticMethods.getDate()
                hashMap["rt"] = StaticMethods.md5("CASHBACK_API")
                VolleyClientHelper(
                    PaymentAddCashbackListener(
                        viewModel,
                        cashbackAmount,
                        amountPaise,
                        orderId,
                        true
                    )
                ).getData(
                    viewModel.context,
                    "https://apps.example/api/cashback/index.php",
                    hashMap
                )
            }
        } catch (unused: Exception) {
        }
    }
}

/*
 * Sends a cashback deduction to the cashback endpoint for a purchase and, once the server answers,
 * logs a cashback event keyed by the transaction id. The request is built in invoke, and
 * CashbackResponseListener handles the reply. On a NoConnectionError the listener launches the
 * request once more in the view model's scope. That second request carries retried = true, so a
 * further failure stops there.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import java.text.DecimalFormat
import kotlinx.coroutines.launch

class AddCashbackLambda(private val viewModel: CheckoutViewModel, private val amount: String, private val transactionId: String, private val retried: Boolean = false) {
    suspend operator fun invoke() {
        val map = HashMap<String, String>()
        map["action"] = "add_cashback"
        // The deducted value is the view model's cashbackAmount in rupees with a "-" prefix. The
        // amount property only ends up in the reason text.
        map["amount"] = "-" + StaticMethods.getAmountRupees(viewModel.context, viewModel.cashbackAmount)
        map["email"] = viewModel.userEmail
        map["appname"] = "StarGazer"
        map["reason"] = "redeemed for purchase -$amount"
        map["date"] = StaticMethods.getDate()
        map["rt"] = StaticMethods.md5("CASHBACK_API")
        VolleyClientHelper(CashbackResponseListener(viewModel,transactionId, amount, retried)).getData(viewModel.context, "https://apps.stargazer.example/api/cashback/index.php", map)
    }

    class CashbackResponseListener(private val viewModel: CheckoutViewModel, private val transactionId: String, private val amount: String, private val retried: Boolean = false): VolleyDataListener {
        override fun OnErrorReturned(error: VolleyError) {
            // Sent once more only when it never reached the server (no connection): a timed-out
            // request may already be applied.
            if (retried || error !is NoConnectionError) return
            try {
                // Passing true makes the retried request's listener return early on any error,
                // which limits the sends to two.
                viewModel.scope.launch { AddCashbackLambda(viewModel, amount, transactionId, true)() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun OnServerDataCompleted(response: String) {
            val orderId = DecimalFormat("#.##", AppConstants.symbols).format(transactionId.toDouble()).toDouble()
            MoEngageEventTracker.cashBackEvents(
                viewModel.context, orderId,
                viewModel.cashbackAmount.toDouble(),
                0.0,
                0.0,
                "Deduct cashback api call"
            )
        }

    }
}

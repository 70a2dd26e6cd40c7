/*
 * Sends a cashback-credit request for an order. run builds the form parameters from the view
 * model's context and email plus its own fields, then passes them with an AddCashbackListener to
 * VolleyClientHelper.getData. The listener gets every constructor value, including retried, so it
 * can rebuild an identical job for a retry.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class AddCashbackJob(
    private val viewModel: CheckoutViewModel,
    private val rupeesAmount: String,
    private val orderId: String,
    private val formattedAmount: String,
    private val retried: Boolean = false
) {
    fun run() {
        val params = HashMap<String, String>().apply {
            put("action", "add_cashback")
            put("amount", StaticMethods.getAmountRupees(viewModel.context, rupeesAmount))
            put("email", viewModel.userEmail)
            put("appname", "DailyStars")
            put("orderid", orderId)
            // The order id follows a hyphen, so order A1 gives the reason cashback earned from
            // purchase -A1.
            put("reason", "cashback earned from purchase -$orderId")
            put("date", StaticMethods.getDate())
            put("rt", StaticMethods.md5("CASHBACK_API"))
        }

        val listener = AddCashbackListener(
            viewModel,
            formattedAmount,
            rupeesAmount,
            orderId,
            retried
        )

        VolleyClientHelper(listener)
            .getData(viewModel.context, "https://api.example/api/cashback/index.php", params)
    }
}

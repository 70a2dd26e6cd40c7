/*
 * Sends a request that deducts redeemed cashback from the user's balance; CashbackResponseListener
 * logs success and resends once if the first attempt had no connection.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.presenter.StaticMethods

internal fun runCashbackRequest( viewModel: PaymentViewModel,  amount: String,  reason: String,  cashbackAmount: String, retried: Boolean = false): Unit {
  val params: MutableMap<String, String?> = HashMap()
  params["action"] = "add_cashback"
  // The leading minus turns the converted amount into a deduction.
  params["amount"] = "-" + StaticMethods.getAmountRupees(viewModel.context, amount)
  params["email"] = viewModel.email
  params["appname"] = "HoroscopeApp"
  params["reason"] = "redeemed for purchase -" + reason
  params["date"] = StaticMethods.getDate()
  params["rt"] = StaticMethods.md5("CASHBACK_API")
  // retried is passed through so the listener's resend, which calls back here with true, cannot
  // loop.
  VolleyClientHelper(CashbackResponseListener(viewModel, cashbackAmount, amount, reason, retried)).getData(viewModel.context, "https://apps.service.example/api/cashback/index.php", params)
}

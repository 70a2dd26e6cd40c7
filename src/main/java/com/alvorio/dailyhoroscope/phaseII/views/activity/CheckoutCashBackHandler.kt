/*
 * Callback for a cash-back result at checkout: on SUCCESS it takes the response total and passes
 * it, with the order id, to the view model's marketing call and then its transaction call; any
 * other status does nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.model.CashBackResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class CheckoutCashBackHandler(
    private val activity: CheckoutActivity,
    private val orderId: String,
    private val amount: Double,
) : (Resource<CashBackResponse?>) -> Unit {
    override fun invoke(it: Resource<CashBackResponse?>) {
        if (it.status == Status.SUCCESS) {
            // A SUCCESS must carry data, since a null payload throws here.
            val responseData: CashBackResponse = it.data!!
            val total = responseData.total
            activity.checkoutViewModel.addCashBackToMarketing(orderId, total)
            // The amount goes over as its Double string, e.g. 250.0 becomes "250.0".
            activity.checkoutViewModel.addCashBackToTransactions(
                amount.toString(), orderId, total
            )
        }
    }
}

/*
 * Resource callback that runs when a cashback lookup succeeds. It records the returned total twice
 * through the cart's payment view model: once against the user and promo code, and once with the
 * captured amount. Other statuses do nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.model.CashBackResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import kotlin.jvm.internal.Ref

/**
 * amountRef is a shared mutable cell, so the amount saved is whatever it holds when the response
 * arrives, not when the handler was built.
 */
class CashBackResponseHandler(
    private val activity: CartActivity,
    private val promoCode: String,
    private val amountRef: Ref.DoubleRef
) : (Resource<*>) -> Unit {
    override operator fun invoke(response: Resource<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                // A SUCCESS with null data throws at this cast.
                val cashBackModel = response.data as CashBackResponse
                activity.paymentViewModel.addCashback(
                    activity.userId, promoCode,
                    cashBackModel.total
                )
                activity.paymentViewModel
                    .saveCashback(amountRef.element.toString(), promoCode, cashBackModel.total)
            }
            else -> {}
        }
    }
}

/*
 * Saves cart items together with call center items through the payment view model's checkout
 * repository, passing false as the first argument of updateCartState.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem

class SaveCartCallCenterJob(
    private val viewModel: PaymentViewModel,
    private val cartItems: List<CartDataModel>,
    private val callCenterItems: List<CallCenterItem>
) {
    suspend fun run() {
        viewModel.checkoutRepository.updateCartState(
            false,
            cartItems,
            callCenterItems
        )
    }
}

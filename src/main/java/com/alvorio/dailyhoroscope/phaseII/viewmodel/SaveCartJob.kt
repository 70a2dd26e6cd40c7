/*
 * Stores the cart items through the checkout repository's updateCart, with false as its flag.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.model.CartDataModel

class SaveCartJob(
    private val viewModel: PaymentViewModel,
    private val cartItems: List<CartDataModel>
) {
    suspend fun run() {
        viewModel.checkoutRepository.updateCart(cartItems, false)
    }
}

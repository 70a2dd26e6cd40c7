/*
 * Passes the possibly null cart list and isCallCenter to the repository's updateCart, and returns
 * or posts nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.model.CartDataModel

class StoreCartItemsLambda(
    private val checkoutViewModel: CheckoutViewModel,
    private val cartItems: List<CartDataModel>?
) {
    @Suppress("unused")
    suspend operator fun invoke() {
        checkoutViewModel.checkoutRepository.updateCart(cartItems, checkoutViewModel.isCallCenter)
    }
}

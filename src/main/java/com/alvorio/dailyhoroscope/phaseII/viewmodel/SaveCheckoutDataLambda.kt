/*
 * Hands the cart and call-center item lists, either of which may be null, to the repository's
 * updateCartState along with isCallCenter, and posts nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem

class SaveCheckoutDataLambda(
    private val checkoutViewModel: CheckoutViewModel,
    private val cartItems: List<CartDataModel>?,
    private val callCenterItems: List<CallCenterItem>?
) {
    @Suppress("unused")
    suspend operator fun invoke() {
        checkoutViewModel.checkoutRepository.updateCartState(checkoutViewModel.isCallCenter, cartItems, callCenterItems)
    }
}

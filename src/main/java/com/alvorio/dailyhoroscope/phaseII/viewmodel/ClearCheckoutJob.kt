/*
 * Empties the cart through the checkout view model's repository when run.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

class ClearCheckoutJob(
    private val viewModel: CheckoutViewModel
) {
    suspend fun run() {
        viewModel.checkoutRepository.clearCart()
    }
}

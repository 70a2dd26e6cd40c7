/*
 * Runs updatePriceWithActual on the cart view model's database handler, nothing more.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

class UpdatePriceCoroutine(private val viewModel: ProductCartViewModel) {
    fun execute() {
        viewModel.mDatabaseHandler.updatePriceWithActual()
    }
}

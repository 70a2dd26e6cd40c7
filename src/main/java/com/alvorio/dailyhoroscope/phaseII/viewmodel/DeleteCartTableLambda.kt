/*
 * Deletes the cart table through the view model's database handler.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

class DeleteCartTableLambda(private val viewModel: LauncherViewModel) {
    suspend operator fun invoke() {
        viewModel.databaseHandler.value.deleteCartTable()
    }
}

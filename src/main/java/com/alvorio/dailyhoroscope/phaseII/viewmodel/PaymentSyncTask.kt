/*
 * Runs the payment repository's sync from a coroutine and returns no result.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

internal class PaymentSyncTask(
    private val viewModel: PaymentViewModel
) {
    suspend fun run() {
       viewModel.repository.syncPayments()
    }
}

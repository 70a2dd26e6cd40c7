/*
 * Clears the temporary users through the view model's database handler, then adds the given
 * UserVarients, in that order.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.model.UserVarients

class SaveTempUserCoroutine(
    private val viewModel: AstroDetailsViewModel,
    private val userVarients: UserVarients,
) {
    fun execute() {
        viewModel.databaseHandler.value.deleteTempUsers()
        viewModel.databaseHandler.value.addTempNewUser(userVarients)
    }
}

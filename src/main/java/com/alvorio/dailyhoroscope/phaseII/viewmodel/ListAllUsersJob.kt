/*
 * Synchronously reads all user variants from the view model's database handler on the calling
 * thread.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.model.UserVarients

class ListAllUsersJob(
    private val viewModel: ProductDetailsViewModel
) {
    fun run(): List<UserVarients> {
        return viewModel.databaseHandler.value.ListAllUsers()
    }
}

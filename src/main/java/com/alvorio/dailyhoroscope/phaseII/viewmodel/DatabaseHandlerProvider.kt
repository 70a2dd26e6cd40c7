/*
 * A function object that returns DatabaseHandler.getInstance for the view model's context each
 * time it is invoked.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler

class DatabaseHandlerProvider(
    private val viewModel: ProductDetailsViewModel
) : () -> DatabaseHandler {

    override fun invoke(): DatabaseHandler =
        DatabaseHandler.getInstance(viewModel.context)
}

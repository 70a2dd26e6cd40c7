/*
 * Returns the DatabaseHandler instance for a CompatibilityViewModel's context on each call, as a
 * no-argument function object.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler

internal class CompatibilityDatabaseHandlerProvider(private val viewModel: CompatibilityViewModel) :
    Function0<DatabaseHandler?> {
    override fun invoke(): DatabaseHandler? {
        return DatabaseHandler.getInstance(viewModel.context)
    }

}

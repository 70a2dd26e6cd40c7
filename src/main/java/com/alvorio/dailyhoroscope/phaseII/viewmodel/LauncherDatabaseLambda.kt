/*
 * Supplies the DatabaseHandler from its getInstance factory, using the launcher view model's
 * context.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler

class LauncherDatabaseLambda(private val launcherViewModel: LauncherViewModel) : () -> DatabaseHandler? {
    override fun invoke() : DatabaseHandler? {
        return DatabaseHandler.getInstance(launcherViewModel.context)
    }
}

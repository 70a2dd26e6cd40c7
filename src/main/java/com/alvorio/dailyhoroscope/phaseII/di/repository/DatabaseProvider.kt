/*
 * A function object that, on each call, asks DatabaseHandler.getInstance for the handler tied to
 * the coordinator's context.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler

class DatabaseProvider(private val coordinator: CheckoutCoordinator) : () -> DatabaseHandler {
    override fun invoke() = DatabaseHandler.getInstance(coordinator.context)
}

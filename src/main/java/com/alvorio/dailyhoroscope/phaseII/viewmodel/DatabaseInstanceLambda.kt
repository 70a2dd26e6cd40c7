/*
 * Supplies the PurchaseHistoryDbHelper from its getInstance factory, built from the launcher view
 * model's context.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper

class DatabaseInstanceLambda(private val launcherViewModel: LauncherViewModel) : () -> PurchaseHistoryDbHelper? {
    override fun invoke() : PurchaseHistoryDbHelper? {
        return PurchaseHistoryDbHelper.getInstance(launcherViewModel.context)
    }
}

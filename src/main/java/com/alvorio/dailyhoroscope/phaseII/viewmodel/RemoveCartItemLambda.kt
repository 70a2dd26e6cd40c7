/*
 * Deletes one cart row from the local database by item id and, for a CMLT service, also removes
 * the stored skuLanguageJson preference.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RemoveCartItemLambda(
    val viewModel: ProductCartViewModel,
    val itemId: String,
    val serviceCode: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mDatabaseHandler.deleterowfromcart(itemId)
        // The comparison is exact and case sensitive; other service codes keep the preference.
        if (serviceCode == "CMLT") {
            SharedPreferenceMethods.removeSharedPreference(
                viewModel.context, "skuLanguageJson"
            )
        }
    }
}

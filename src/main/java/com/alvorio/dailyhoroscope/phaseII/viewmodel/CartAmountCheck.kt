/*
 * Posts whether a given amount is below the cost of selected cart items, as a successful Boolean
 * resource. The total comes from the passed cart list or, for each named sku, from the database
 * handler.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class CartAmountCheck(
    private val cartEntries: List<CartDataModel>,
    private val sku: String,
    private val skus: Set<String>,
    private val viewModel: ProductCartViewModel,
    private val amount: String,
    private val resultData: MutableLiveData<Resource<Boolean>>
) {
    suspend operator fun invoke() {
        // An empty cart list posts nothing, so observers get no update.
        if (cartEntries.isNotEmpty()) {
            var payableAmount = 0.0
            // "ALL" sums the passed list. Any other value is split on commas, and each sku found
            // in skus adds its stored entries, so "A,A" counts A twice.
            if (sku == "ALL") {
                for (i in cartEntries.indices) {
                    payableAmount += cartEntries[i].amount.toDouble()
                }
            } else {
                val splits: Array<String> = if (sku.contains(",")) {
                    sku.split(",").toTypedArray()
                } else {
                    arrayOf(sku)
                }
                for (i in splits.indices) {
                    if (skus.contains(splits[i])) {
                        val cartEntries =
                            viewModel.mDatabaseHandler.getSkuCartEntries(splits[i])
                        for (j in cartEntries.indices) {
                            payableAmount += cartEntries[j].amount.toDouble()
                        }
                    }
                }
            }

            val price = amount.toDouble()
            // For example, amount "500" against entries of 300 and 250 gives 500 < 550, which is
            // true. Equal values give false.
            if (price < payableAmount) {
                resultData.postValue(Resource(Status.SUCCESS, true, null))
            } else {
                resultData.postValue(Resource(Status.SUCCESS, false, null))
            }
        }
    }

}

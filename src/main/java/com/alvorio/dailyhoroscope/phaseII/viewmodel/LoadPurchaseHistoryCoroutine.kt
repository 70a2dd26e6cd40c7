/*
 * Reads all stored purchases for the view model's email from the local purchase database and posts
 * them as SUCCESS into the given LiveData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class LoadPurchaseHistoryCoroutine(
    private val viewModel: YourOrdersViewModel,
    private val resultLiveData: MutableLiveData<Resource<List<PurchaseModel>>>,
) {
    fun execute() {
        val fetchFliterList = java.util.ArrayList<PurchaseModel>()

        val list = viewModel.purchaseDatabase.getAllPurchases(viewModel.email) as List<PurchaseModel>
        // An empty result posts nothing, so observers keep whatever value they last received.
        if (list.isNotEmpty()) {
            resultLiveData.postValue(Resource(Status.SUCCESS, list, null))
        }
    }
}

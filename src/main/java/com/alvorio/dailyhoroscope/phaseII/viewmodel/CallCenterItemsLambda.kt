/*
 * Reads call center items from the checkout repository and publishes them as a SUCCESS Resource.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem

class CallCenterItemsLambda(
    val checkoutViewModel: CheckoutViewModel,
    private val callCenterLiveData: MutableLiveData<Resource<MutableList<CallCenterItem>>>
) {
    fun invoke(): @JvmSuppressWildcards Unit {
        var callCenterItemList: MutableList<CallCenterItem> = ArrayList<CallCenterItem>()
        // An empty list posts nothing, so observers keep whatever value the LiveData already held
        // and never see an error state.
        val list = checkoutViewModel.checkoutRepository.getCallCenterItems()

        // Only an available list is published
        if (list.isNotEmpty()) {
            callCenterItemList = list
            callCenterLiveData.postValue(Resource(Status.SUCCESS, callCenterItemList, null))
        }

    }
}

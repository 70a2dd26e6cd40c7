/*
 * Builds the checkout order list through the view model's repository and posts it as a SUCCESS
 * resource, or posts ERROR when building throws. The call-center flag is read from the view model
 * when invoke runs, not when the loader is created.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem

internal class CheckoutDataLoader(
    private val viewModel: CheckoutViewModel,
    private val cartKey: String,
    private val cartItems: List<CartDataModel>,
    private val callCenterItems: List<CallCenterItem>,
    private val resultLiveData: MutableLiveData<Resource<ArrayList<String?>>>
) {

    operator fun invoke() {
        try {
            val orderList = viewModel.checkoutRepository.buildOrderList(
                cartKey = cartKey,
                cartItems = cartItems,
                callCenterItems = callCenterItems,
                isCallCenter = viewModel.isCallCenter
            )
            resultLiveData.postValue(Resource(Status.SUCCESS, orderList, null))
        } catch (e: Exception) {
            // A null exception message becomes "Unknown error", so an ERROR resource from here
            // always carries text.
            resultLiveData.postValue(Resource(Status.ERROR, null, e.message ?: "Unknown error"))
        }
    }
}

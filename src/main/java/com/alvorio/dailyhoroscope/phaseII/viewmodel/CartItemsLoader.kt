/*
 * Builds the payment parameter map for a user's cart and call-center items through the payment
 * model's checkout repository, and publishes the map on the supplied LiveData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem

class CartItemsLoader(
    private val paymentModel: PaymentViewModel,
    private val userId: String,
    private val cartItems: List<CartDataModel>,
    private val callCenterItems: List<CallCenterItem?>,
    private val resultLiveData: MutableLiveData<Resource<HashMap<String, String>>>
) {

    fun load() {
        val errorMap = HashMap<String, String>()
        val repository = paymentModel.checkoutRepository

        val map = repository.buildPaymentParams(userId, cartItems, callCenterItems, false)
        // An empty map posts nothing, so observers keep the last value they had; postValue lets
        // this run off the main thread.
        if (!map.isEmpty()) {
            resultLiveData.postValue(Resource(Status.SUCCESS, map, null))
        }
    }
}

/*
 * Asks the checkout repository to build the payment items JSON array from the request key, cart
 * items and call-center items, and posts it as a SUCCESS Resource with no message.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import org.json.JSONArray

class LoadPaymentCartLambda(private val viewModel: PaymentViewModel, private val requestKey: String, private val cartItems: List<CartDataModel>, private val callCenterItems: List<CallCenterItem>, private val resultLiveData: MutableLiveData<Resource<JSONArray>>) {
    suspend operator fun invoke() {
        val checkoutRepository = viewModel.checkoutRepository
        // The final false is passed through unchanged to buildItemsJson.
        val buildItemsJsonString = checkoutRepository.buildItemsJson(requestKey, cartItems, callCenterItems, false)
        // A null result posts nothing, so the observer gets neither data nor an error.
        if (buildItemsJsonString != null) {
            val resource = Resource(status = Status.SUCCESS, data = buildItemsJsonString, message = null)
            resultLiveData.postValue(resource)
        }
    }
}

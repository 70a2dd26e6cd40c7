/*
 * Has the checkout repository build the payment parameter map from the email, cart and call center
 * items and the view model's isCallCenter flag, then posts it to resultData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem

class LoadCheckoutMapLambda(
    val viewModel: CheckoutViewModel,
    val userEmail: String,
    val cartItems: List<CartDataModel>,
    val callCenterItems: List<CallCenterItem>,
    val resultData: MutableLiveData<Resource<HashMap<String, String>>>
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val mapCheckout = viewModel.checkoutRepository.buildPaymentParams(
                userEmail, cartItems, callCenterItems, viewModel.isCallCenter
            )
            // An empty map posts nothing at all, so observers keep their previous value; only a
            // non-empty map gives SUCCESS.
            if (!mapCheckout.isEmpty()) {
                resultData.postValue(Resource(Status.SUCCESS, mapCheckout, null))
            }
        } catch (e: Exception) {
            resultData.postValue(Resource(Status.ERROR, null, e.message ?: "Unknown error"))
        }
    }
}

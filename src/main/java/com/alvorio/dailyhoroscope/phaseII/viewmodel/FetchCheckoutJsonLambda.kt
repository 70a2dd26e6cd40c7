/*
 * Has the checkout repository build a JSONArray of items from the email, the cart items and the
 * call center items, passing the view model's isCallCenter flag, and posts the result to
 * resultData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import org.json.JSONArray

class FetchCheckoutJsonLambda(
    val viewModel: CheckoutViewModel,
    val userEmail: String,
    val cartItems: List<CartDataModel>,
    val callCenterItems: List<CallCenterItem>,
    val resultData: MutableLiveData<Resource<JSONArray>>
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val json = viewModel.checkoutRepository.buildItemsJson(
                userEmail, cartItems, callCenterItems, viewModel.isCallCenter
            )
            resultData.postValue(Resource(Status.SUCCESS, json, null))
        } catch (e: Exception) {
            // Failures post ERROR with no data and the exception message, or "Unknown error" when
            // that message is null.
            resultData.postValue(Resource(Status.ERROR, null, e.message ?: "Unknown error"))
        }
    }
}

/*
 * Reads the cart items from the view model's checkout repository and posts them to resultData as
 * SUCCESS; an exception is posted instead as ERROR with no data.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class FetchCartLambda(
    val viewModel: CheckoutViewModel,
    val resultData: MutableLiveData<Resource<List<CartDataModel>>>
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val items = viewModel.checkoutRepository.getCartItems()
            resultData.postValue(Resource(Status.SUCCESS, items, null))
        } catch (e: Exception) {
            // A null message becomes "Unknown error", so an ERROR here always carries text.
            resultData.postValue(Resource(Status.ERROR, null, e.message ?: "Unknown error"))
        }
    }
}

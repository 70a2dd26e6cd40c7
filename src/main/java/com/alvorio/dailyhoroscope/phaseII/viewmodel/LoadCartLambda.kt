/*
 * Reads cart items from the checkout repository and posts them as a SUCCESS Resource.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class LoadCartLambda(private val viewModel: PaymentViewModel, private val resultLiveData: MutableLiveData<Resource<List<CartDataModel>>>) {
    suspend operator fun invoke() {
        val cartItems = viewModel.checkoutRepository.getCartItems()
        // An empty cart posts nothing, so observers keep their previous value and get neither an
        // empty state nor an error.
        if (cartItems.isNotEmpty()) {
            val resource = Resource(status = Status.SUCCESS, data = cartItems)
            resultLiveData.postValue(resource)
        }
    }
}

/*
 * Builds the order list for a reference id from the cart and call-center items through the
 * checkout repository. It then posts the list to whichever LiveData resultRef.element holds at
 * that moment.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import kotlin.jvm.internal.Ref

class LoadCartItemsLambda(
    private val paymentViewModel: PaymentViewModel,
    private val referenceId: String,
    private val cartItems: List<CartDataModel>?,
    private val callCenterItems: List<CallCenterItem>?,
    private val resultRef: Ref.ObjectRef<MutableLiveData<Resource<ArrayList<String>>>>
) {
    @Suppress("unused")
    suspend operator fun invoke() {
        val items = ArrayList<String>()
        // A null list from the repository posts nothing. Null entries are dropped before posting,
        // so [a, null, b] is posted as [a, b].
        paymentViewModel.checkoutRepository.buildOrderList(referenceId, cartItems, callCenterItems, false)?.let {
            resultRef.element.postValue(Resource(Status.SUCCESS, ArrayList(it.filterNotNull()), null))
        }
    }
}

/*
 * Links the user's email and id to an order and feeds every result the repository's flow emits to
 * OrdersFlowCollector, suspending until the flow completes.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

internal suspend fun fetchOrders(viewModel: YourOrdersViewModel, orderId: String, ordersLiveData:MutableLiveData<Resource<String>>){
    viewModel.yourOrdersRepository.linkEmail(viewModel.email, orderId, viewModel.userId)
        .collect(OrdersFlowCollector(ordersLiveData,viewModel))
}

/*
 * Turns each order-linking result into a status string on ordersLiveData, saving any returned
 * redeem points as reward points first.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.model.LinkingResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import kotlinx.coroutines.flow.FlowCollector

internal class OrdersFlowCollector(private val ordersLiveData:MutableLiveData<Resource<String>>,private val viewModel: YourOrdersViewModel) : FlowCollector<Resource<LinkingResponse>> {
    override suspend fun emit(result: Resource<LinkingResponse>) {
        // Every status other than SUCCESS posts ERROR with an empty message and no data.
        when (result.status) {
            Status.SUCCESS -> {
                // A SUCCESS without data throws NullPointerException here, inside the collecting
                // coroutine.
                result.data!!.let {
                    // Empty, "null" and "NULL" strings count as absent, so an existing
                    // reward_points value is kept rather than overwritten.
                    if (it.redeempoints != null && it.redeempoints != "" && it.redeempoints != "null" && it.redeempoints != "NULL") {
                        SharedPreferenceMethods.setToSharedPreference(
                            viewModel.context,
                            "reward_points",
                            it.redeempoints.toString())
                    }
                    ordersLiveData.postValue(Resource(Status.SUCCESS, it.status, null))
                }
            }
            else -> { ordersLiveData.postValue(Resource(Status.ERROR, null, "")) }
        }
    }
}

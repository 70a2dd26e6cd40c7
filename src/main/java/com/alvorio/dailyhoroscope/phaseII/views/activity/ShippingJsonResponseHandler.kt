package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import org.json.JSONArray

class ShippingJsonResponseHandler(private val activity: ShippingDetailsActivity) : (Resource<JSONArray>) -> Unit {
    override operator fun invoke(response: Resource<JSONArray>) {
        when (response.status) {

            Status.SUCCESS -> {

                // Null data stores an empty array; other statuses keep the previous orderItems.
                activity.orderItems = response.data ?: JSONArray()

            }
            else -> {}
        }
    }
}

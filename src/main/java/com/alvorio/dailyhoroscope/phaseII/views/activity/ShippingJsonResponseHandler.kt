package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import org.json.JSONArray

class ShippingJsonResponseHandler(private val activity: ShippingDetailsActivity) : (Resource) -> Unit {
    override operator fun invoke(response: Resource) {
        when (response.status) {

            Status.SUCCESS -> {

                // Null data stores null; other statuses keep the previous orderItems.
                activity.orderItems = response.data as JSONArray?

            }
            else -> {}
        }
    }
}

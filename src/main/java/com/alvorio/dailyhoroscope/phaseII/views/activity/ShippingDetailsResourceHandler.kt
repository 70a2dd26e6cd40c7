package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class ShippingDetailsResourceHandler(private val activity: ShippingDetailsActivity) : (Resource) -> Unit {
    override operator fun invoke(response: Resource) {
        when(response.status) {
            Status.SUCCESS -> {
                // Generic types are not checked at runtime, so wrong key or value types surface
                // only when read.
                activity.extraParams = response.data as HashMap<String,String>?
            }
            else -> {}
        }
    }
}

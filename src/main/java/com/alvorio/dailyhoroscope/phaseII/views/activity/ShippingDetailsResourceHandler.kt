/*
 * Resource callback that stores the returned map as the activity's extraParams, but only on
 * SUCCESS. It substitutes an empty map when data is null, so extraParams is never set to null.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class ShippingDetailsResourceHandler(private val activity: ShippingDetailsActivity) : (Resource<HashMap<String, String>>) -> Unit {
    override operator fun invoke(response: Resource<HashMap<String, String>>) {
        when(response.status) {
            Status.SUCCESS -> {
                activity.extraParams = response.data ?: HashMap()
            }
            else -> {}
        }
    }
}

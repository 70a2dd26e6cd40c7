package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * Keeps the order's payment details (the sku and product name lists) for recording the purchase
 * from the shipping screen. Only SUCCESS replaces them.
 */
class ConvertJsonParamsHandler(private val activity: ShippingDetailsActivity) :
    (Resource<HashMap<String, String>>) -> Unit {
    override fun invoke(response: Resource<HashMap<String, String>>) {
        if (response.status == Status.SUCCESS) {
            activity.extraParams = response.data ?: HashMap()
        }
    }
}

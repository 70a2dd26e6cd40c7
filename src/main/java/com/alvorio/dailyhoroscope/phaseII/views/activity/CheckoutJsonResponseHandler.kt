/*
 * Resource callback for the checkout cart. On a non-empty SUCCESS array, it keeps the array on
 * CheckoutActivity and takes the order id from the last element's rptLang field.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import org.json.JSONArray

class CheckoutJsonResponseHandler(private val activity: CheckoutActivity) : (Resource<*>) -> Unit {
    override operator fun invoke(response: Resource<*>) {
        val cartJsonArray = response.data as JSONArray?
        if (cartJsonArray != null) {
            when (response.status) {
                Status.SUCCESS -> {
                    if (cartJsonArray.length() > 0) {
                        activity.cartJsonArray = response.data as JSONArray?
                        val obj = cartJsonArray.getJSONObject(cartJsonArray.length() - 1)
                        // orderId is set only when the last object has both rptLang and sku;
                        // otherwise it keeps its previous value.
                        if (obj != null && obj.has("rptLang") && obj.has("sku")) {
                            activity.orderId = obj.getString("rptLang")
                        }
                    }
                }
                else -> {}
            }
        }
    }
}

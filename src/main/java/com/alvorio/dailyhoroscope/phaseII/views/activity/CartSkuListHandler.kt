/*
 * When the call succeeds, this handler stores the returned map on the CartActivity and copies its
 * "skuList" string, using "" when that key is missing or null; other statuses change nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * Handles the SKU list response.
 */
class CartSkuListHandler(private val cartActivity: CartActivity) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // The cast is unchecked, and a "skuList" value that is not a String throws in the
                // cast below.
                val skuMap = resource.data as HashMap<String?, Any?>
                cartActivity.skuMap = skuMap
                cartActivity.skuList = skuMap["skuList"] as String? ?: ""
            }
            else -> {}
        }
    }
}

package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

internal class ProductDetailsListHandler2(private val productDetails: CMLTProductDetails) : (Resource<List<String>>) -> Unit {
    override fun invoke(result: Resource<List<String>>) {
        // Only SUCCESS is handled, so other statuses keep the current variants. SUCCESS with null
        // data sets userVariants to null.
        when (result.status) {
            Status.SUCCESS -> {
                val list = result.data as MutableList<String>?
                productDetails.userVariants=list
            }
        }
    }
}

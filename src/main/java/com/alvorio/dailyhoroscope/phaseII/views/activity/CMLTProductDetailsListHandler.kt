package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

internal class CMLTProductDetailsListHandler(private val productDetails: CMLTProductDetails) : (Resource<List<UserVarients>>) -> Unit {
    override fun invoke(result: Resource<List<UserVarients>>) {
        // Only SUCCESS is handled, so other statuses keep the current variants. SUCCESS with null
        // data empties userVariants.
        when (result.status) {
            Status.SUCCESS -> {
                productDetails.userVariants = result.data.orEmpty().toMutableList()
            }
            else -> {}
        }
    }
}

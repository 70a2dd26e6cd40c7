/*
 * Callback for the checkout payment-option list: on SUCCESS it stores the received strings as the
 * activity's phonePaymentOptions, and other statuses leave them untouched. When neither "PCOL" nor
 * "PPOL" is present, it reads the stored product set and walks the options from the start for as
 * long as each one is in that set.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class CheckoutProductsHandler(private val checkoutActivity: CheckoutActivity) : (Resource<ArrayList<String>?>) -> Unit {
    override fun invoke(it: Resource<ArrayList<String>?>) {
        when (it.status) {
            Status.SUCCESS -> {
                val value = it.data
                // The cast is to a non-null list, so a SUCCESS with null data throws instead of
                // storing null.
                checkoutActivity.phonePaymentOptions = value as ArrayList<String?>
                if (checkoutActivity.phonePaymentOptions.contains("PCOL") ||
                    checkoutActivity.phonePaymentOptions
                        .contains("PPOL")
                ) {
                } else {
                    val productListCMLT: Set<String>? = StaticMethods
                        .getProducts(checkoutActivity)
                    var j = 0
                    val size: Int = checkoutActivity.phonePaymentOptions.size
                    // The walk stops at the first option that is not in the set, or at once if the
                    // set is null, so j ends as the count of leading matches.
                    while (j < size) {
                        if (productListCMLT != null && productListCMLT
                                .contains(checkoutActivity.phonePaymentOptions[j])
                        ) {
                            j++
                        } else {
                            break
                        }
                    }
                }
            }

            else -> {}
        }
    }
}

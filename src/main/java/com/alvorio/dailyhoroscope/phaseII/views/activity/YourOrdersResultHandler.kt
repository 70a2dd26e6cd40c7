/*
 * Applies a loaded order list to YourOrdersActivity. On success the purchases are stored, handed
 * to ordersAdapter either whole or filtered by selectedEmail, and the content is shown. Any other
 * status shows the empty state.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class YourOrdersResultHandler(
    private val activity: YourOrdersActivity
) : (Resource<Any?>) -> Unit {
    override fun invoke(resource: Resource<Any?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                activity.purchases = emptyList()
                val allOrders = resource.data as List<PurchaseModel>
                activity.purchases = allOrders
                // "all" and "none" pass the whole list. Any other value goes through filterByMail
                // with the full list, so the adapter receives only the orders that filterByMail
                // returns for that value.
                if (activity.selectedEmail == "all" || activity.selectedEmail == "none") {
                    activity.ordersAdapter.updateOrders(
                        activity.selectedEmail,
                        activity.viewModel,
                        activity.purchases
                    )
                } else {
                    activity.ordersAdapter.updateOrders(
                        activity.selectedEmail, activity.viewModel, YourOrdersActivity.filterByMail(
                            activity.selectedEmail,
                            activity.purchases
                        )
                    )
                }

                // Content is shown only after the adapter has been updated.
                activity.showContent()
            }

            else -> activity.showEmptyState()
        }
    }
}

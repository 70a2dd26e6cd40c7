/*
 * Handles a purchase-history Resource for YourOrdersActivity. On success it stores the purchases
 * and pushes them to the orders adapter, filtered by selectedEmail unless that is "all" or "none".
 * If the network is available, it then observes fetchPurchaseHistory and repeats the same store,
 * filter and update steps with the fresh result, hiding the progress view. Error statuses, other
 * statuses and every caught exception end with the progress view hidden, so the spinner never
 * stays up after a handled failure.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar

class YourOrdersLoadHandler(private val activity: YourOrdersActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A value that is not a Resource throws here, outside every try, so nothing catches it.
        val resource = p1 as Resource<*>
        when (resource.status) {
            Status.SUCCESS -> {
                try {
                    // Cleared first, so if the cast below fails because data is not a List,
                    // purchases stays empty and the outer catch hides the progress view.
                    activity.purchases = emptyList()
                    activity.purchases = resource.data as List<PurchaseModel>
                    var isFilterByMailRequired = true
                    // Example: "all" or "none" sends the full list. Any other value, such as a
                    // specific address, goes through filterByMail.
                    if (activity.selectedEmail == "all") {
                        isFilterByMailRequired = false
                    }
                    try {
                        if (!isFilterByMailRequired || activity.selectedEmail == "none") {
                            activity.ordersAdapter.updateOrders(
                                activity.selectedEmail,
                                activity.viewModel,
                                activity.purchases,
                            )
                        } else {
                            // activity.purchases keeps the unfiltered list, and only the adapter
                            // receives the filtered result.
                            activity.ordersAdapter.updateOrders(
                                activity.selectedEmail,
                                activity.viewModel,
                                YourOrdersActivity.Companion.filterByMail(
                                    activity.selectedEmail,
                                    activity.purchases
                                ),
                            )
                        }
                        // With no network, the progress view is hidden and an indefinite snackbar stays until
                        // dismissed.
                        if (StaticMethods.isNetworkAvailable(activity)) {
                            // A new lifecycle-bound observer is added each time this handler sees
                            // a success. There is no hasObservers check here.
                            activity.viewModel.fetchPurchaseHistory().observe(activity) { s ->
                                val statusResource = s as Resource<*>
                                when (statusResource.status) {
                                    Status.SUCCESS -> {
                                        try {
                                            // Hidden before the data swap, so a success result
                                            // always clears the progress view.
                                            activity.binding!!.progressView.visibility = View.GONE
                                            activity.purchases = emptyList()
                                            activity.purchases = statusResource.data as List<PurchaseModel>
                                            var isFilterByMailRequired = true
                                            if (activity.selectedEmail == "all") {
                                                isFilterByMailRequired = false
                                            }
                                            // Same rule as the first update, written the other way
                                            // round: filter only when selectedEmail is neither
                                            // "all" nor "none".
                                            if (isFilterByMailRequired && activity.selectedEmail != "none") {
                                                activity.ordersAdapter.updateOrders(
                                                    activity.selectedEmail,
                                                    activity.viewModel,
                                                    YourOrdersActivity.Companion.filterByMail(
                                                        activity.selectedEmail,
                                                        activity.purchases
                                                    ),
                                                )
                                            } else {
                                                activity.ordersAdapter.updateOrders(
                                                    activity.selectedEmail,
                                                    activity.viewModel,
                                                    activity.purchases
                                                )
                                            }
                                        } catch (e: Exception) {
                                            // The progress view is hidden on every outcome of the refresh,
                                            // failures included.
                                            activity.binding!!.progressView.visibility = View.GONE
                                        }
                                    }

                                    Status.ERROR -> {
                                        // A refresh error leaves the purchases from the first load
                                        // in place.
                                        activity.binding!!.progressView.visibility = View.GONE
                                    }

                                    else -> {
                                        activity.binding!!.progressView.visibility = View.GONE
                                    }
                                }
                            }
                        } else {
                            // The progress view is hidden before the snackbar, so only the message
                            // remains on screen.
                            activity.binding!!.progressView.visibility = View.GONE
                            Snackbar.make(
                                activity.binding!!.mainLayout,
                                activity.resources.getString(R.string.snackbar_text),
                                Snackbar.LENGTH_INDEFINITE
                            ).show()
                        }
                    } catch (e: Exception) {
                        // Any failure still hides the progress view and keeps whatever purchases were already
                        // assigned.
                        activity.binding!!.progressView.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Catches failures from the first assignment and cast. The inner catch covers
                    // the adapter, network check and observe steps.
                    activity.binding!!.progressView.visibility = View.GONE
                }
            }

            Status.ERROR -> {
                // A load error hides the progress view and leaves purchases and the adapter
                // untouched.
                activity.binding!!.progressView.visibility = View.GONE
            }

            else -> {
                // Any status other than success or error is treated like an error here.
                activity.binding!!.progressView.visibility = View.GONE
            }
        }
    }
}

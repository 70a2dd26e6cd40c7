/*
 * Handles the product response for the call-center cart. A JSON response with a non-empty product
 * field clears existing call-center data, stores the reference id and offer amount, and then
 * writes the products to the local database. When that write reports success, stored cmlt flags
 * decide the outcome: clear the data and show an error snackbar, or distribute the offer amount
 * and load the cashback views. A response with no product, or an empty one, changes nothing.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.util.Log
import android.view.View
import android.widget.TextView
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * Implemented as a function type so it can be passed wherever a plain (Any) -> Unit callback is
 * expected.
 */
class ProductResponseCallback(private val cart: CallCenterCart) : (Any) -> Unit {
    override fun invoke(productResponseGet: Any) {
        // Any exception, including a non-String response or a missing offline_tag or discount,
        // is logged, the progress bar is hidden and partly stored call-center data is cleared.
        var dataCleared = false
        try {
            val jsonObject = JSONObject(productResponseGet as String)
            if (jsonObject.has("product") && jsonObject.getString("product") != "") {
                // Data is cleared before anything new is stored; dataCleared lets the catch block
                // clear again only when new data may have been written partly.
                CallCenterViewModel.clearCallCenterData(cart, cart.databaseHandler)
                dataCleared = true
                SharedPreferenceMethods.setToSharedPreference(
                    cart,
                    "callcenter_referenceId", jsonObject.getString("offline_tag")
                )
                //To save the offer price in shared preference
                SharedPreferenceMethods.setToSharedPreference(
                    cart,
                    "callcenter_offeramount", StaticMethods.getPaymentAmount(
                        cart,
                        jsonObject.getString("discount")
                    )
                )
                //To store products in local database
                val getResponse =
                    CallCenterViewModel.addCartProducts(
                        cart,
                        JSONArray(jsonObject.getString("product")),
                        cart.databaseHandler
                    )
                // The observer is bound to the cart's lifecycle; a false result does nothing and
                // leaves the progress bar as it is.
                getResponse.observe(cart) {
                    if (it) {
                        // A set error flag wins over any cmlt_count value.
                        if (SharedPreferenceMethods.getBoolean(
                                cart,
                                "callcenter_cmlt_error"
                            )
                        ) {
                            CallCenterViewModel.clearCallCenterData(cart, cart.databaseHandler)

                            cart.progressBar?.visibility = View.GONE
                            val snackbar = Snackbar.make(
                                cart.paymentButton!!,
                                cart.resources.getString(R.string.callcenter_cmlt_count_error),
                                Snackbar.LENGTH_SHORT
                            )
                            val snackbarView = snackbar.view
                            val textView =
                                snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                            // Lets the long error text wrap over up to five lines instead of being
                            // cut short.
                            textView.maxLines = 5
                            snackbar.show()
                        } else if (SharedPreferenceMethods.getFromSharedPreference(
                                cart,
                                "callcenter_cmlt_count"
                            ) != ""
                        ) {
                            // The first character is dropped before splitting on commas. For
                            // example ",CMLT,CMLT" becomes ["CMLT","CMLT"] and passes, while
                            // ",CMLT,ABC" yields "ABC" and leads to the error branch.
                            val values = Pattern.compile(",")
                                .split(
                                    SharedPreferenceMethods.getFromSharedPreference(
                                        cart,
                                        "callcenter_cmlt_count"
                                    ).substring(1)
                                )
                            var isContains = false
                            // isContains becomes true as soon as any entry is not exactly "CMLT".
                            for (item in values) {
                                if (item != "CMLT") {
                                    isContains = true
                                    break
                                }
                            }

                            if (isContains) {
                                CallCenterViewModel.clearCallCenterData(cart, cart.databaseHandler)

                                cart.progressBar?.visibility = View.GONE
                                val snackbar = Snackbar.make(
                                    cart.paymentButton!!,
                                    cart.resources.getString(R.string.callcenter_cmlt_error),
                                    Snackbar.LENGTH_SHORT
                                )
                                val snackbarView = snackbar.view
                                val textView =
                                    snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                                textView.maxLines = 5
                                snackbar.show()
                            } else {
                                // Same steps as the branch with no cmlt_count: the offer amount is
                                // spread over the stored products before the cashback data is
                                // loaded and the checkbox is set up.
                                CallCenterViewModel.distributeOfferAmount(cart, cart.databaseHandler)
                                cart.loadCashbackResponse()
                                cart.setupCashbackCheckBox()
                            }
                        } else {
                            CallCenterViewModel.distributeOfferAmount(cart, cart.databaseHandler)
                            cart.loadCashbackResponse()
                            cart.setupCashbackCheckBox()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ProductResponseCallback", "Product response handling failed", e)
            if (dataCleared) {
                CallCenterViewModel.clearCallCenterData(cart, cart.databaseHandler)
            }
            cart.progressBar?.visibility = View.GONE
        }
    }
}

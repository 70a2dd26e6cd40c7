/*
 * Turns the purchase-history JSON array sent by the server into rows of the local purchase table,
 * then posts the whole table to the LiveData it was given. For each order it does one of three
 * things: it refreshes a local row that still has no report, it inserts an order the local table
 * has not seen, or, for multi-combo products, it folds the order into the row of its base order
 * id. The view model supplies the product sets, currency, email, context and database, along with
 * its matchers and date converters. After a successful pass it stores sync flags and the current
 * purchase date in shared preferences, and the view model sends that date back on its next
 * request.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R
import org.json.JSONArray

/**
 * fetchPurchaseHistory builds a new instance for each call and binds it to a fresh LiveData, so
 * one instance serves one request.
 */
class OrderResponseListener(
    val resultLiveData: MutableLiveData<Resource<List<PurchaseModel>>>,
    val viewModel: YourOrdersViewModel) : VolleyDataListener {

    override fun OnServerDataCompleted(response: String?) {
        // An empty array is posted as ERROR with an empty message, the same value OnErrorReturned
        // posts, so an observer cannot tell "no orders on the server" from a failed request; the
        // table is neither touched nor re-posted.
        if (response == "[]") {
            resultLiveData.postValue(Resource(Status.ERROR, null, ""))
            return
        }
        // Some exceptions escape the per-order try blocks, such as a parse failure or a missing
        // required key; these end the whole pass in the outer catch, which only prints them, and
        // if that happens before the SUCCESS post the LiveData receives no value.
        try {
            val PurchaseArray = JSONArray(response)
            val purchaseDatabase = this.viewModel.purchaseDatabase
            val context = viewModel.context

            val products: Set<String> = viewModel.products
            val subscriptionProducts = viewModel.subscriptionProducts
            val inappProducts: Set<String> = viewModel.inappProducts
            val multiComboProducts: Set<String> = viewModel.multiComboProducts

            // Both lists are read once, before the loop. hasPurchases holds local rows that still
            // lack a report and decides the update branch; recentPurchases decides whether an
            // order is new. Rows inserted during the loop are not added to either list.
            val hasPurchases = purchaseDatabase.getPurchasesWithoutReport(viewModel.email) as ArrayList<PurchaseModel>
            val recentPurchases = viewModel.purchaseDatabase.getRecentPurchases(viewModel.email) as ArrayList<PurchaseModel>

            for (i in 0 until PurchaseArray.length()) {
                val purchaseData = PurchaseArray.getJSONObject(i)
                // Columns are positional and must stay in this order: report path, order id,
                // product type, status, profile, currency, product name.
                val updatePurchaseData = ArrayList<String>()
                updatePurchaseData.add(purchaseData.getString("report_path"))
                updatePurchaseData.add(purchaseData.getString("order_id"))
                updatePurchaseData.add(purchaseData.getString("product_type"))
                if (hasPurchases.isNotEmpty() && viewModel.hasMatchingPurchase(hasPurchases,purchaseData.getString("order_id"),purchaseData.getString("product_type"))) {
                    // Status depends on the product set: a type in the in-app or subscription set
                    // gets delivered_inapp, a type in products gets delivered, and any other type
                    // gets submitted. The in-app check wins when a type is in several sets.
                    if ((inappProducts.contains(purchaseData.getString("product_type")) || subscriptionProducts.contains(purchaseData.getString("product_type")))) {
                        updatePurchaseData.add(context!!.resources.getString(R.string.delivered_inapp))
                    } else if (products.contains(
                            purchaseData.getString("product_type")
                        )
                    ) {
                        updatePurchaseData.add(context!!.resources.getString(R.string.delivered))
                    } else {
                        updatePurchaseData.add(context!!.resources.getString(R.string.submitted))
                    }
                    // org.json's getString returns the text "null" for a JSON null, so that text
                    // is filtered out here and an empty string is stored instead.
                    if (purchaseData.has("profile") && purchaseData.getString("profile") != "null") {
                        updatePurchaseData.add(purchaseData.getString("profile"))
                    } else {
                        updatePurchaseData.add("")
                    }
                    if (purchaseData.has("currency") && purchaseData.getString("currency") != "null") {
                        updatePurchaseData.add(purchaseData.getString("currency"))
                    } else {
                        // A missing currency falls back to the view model's currency, which
                        // initSession sets to USD or INR.
                        updatePurchaseData.add(viewModel.currency)
                    }
                    // When the product name is absent, empty or JSON null, the name that
                    // StaticMethods.getSkuProducts gives for the product type is stored instead.
                    if (purchaseData.has("product_name") && purchaseData.getString("product_name") != "" && purchaseData.getString("product_name") != "null") {
                        updatePurchaseData.add(purchaseData.getString("product_name"))
                    } else {
                        updatePurchaseData.add(
                            StaticMethods.getSkuProducts(
                                context, purchaseData.getString("product_type")
                            )
                        )
                    }
                    // A failing update is swallowed so that the remaining orders are still
                    // processed.
                    try {
                        purchaseDatabase.updatePurchase(updatePurchaseData,purchaseData.getString("order_id"), purchaseData.getString("product_type"))
                    } catch (e: Exception) {
                    }
                } else if (!viewModel.hasPurchase(recentPurchases,purchaseData.getString("order_id"),purchaseData.getString("product_type"))){
                    // Insert columns are positional and must stay in this order: user id, profile
                    // name, dob, report path, order id (the base id for multi-combo), product
                    // type, currency value, status, display date, product name, ISO date, profile,
                    // currency, platform, email, and last the full combo order id or an empty
                    // string.
                    val newPurchaseData = ArrayList<String>()

                    newPurchaseData.add(purchaseData.getString("user_id"))
                    newPurchaseData.add(purchaseData.getString("profile_name"))
                    if(purchaseData.has("dob") && purchaseData.getString("dob") != "" && purchaseData.getString("dob") != "null"){
                        newPurchaseData.add(purchaseData.getString("dob"))
                    } else {
                    newPurchaseData.add("")
                    }
                    newPurchaseData.add(purchaseData.getString("report_path"))
                    var comboOrderId = ""
                    // For a multi-combo product the order id is cut at the first underscore, so
                    // "A7_2" is stored and looked up as "A7"; an id without an underscore stays
                    // whole.
                    if (multiComboProducts.contains(purchaseData.getString("product_type"))) {
                        comboOrderId =
                            purchaseData.getString("order_id").split("_").toTypedArray()[0]
                        newPurchaseData.add(
                            purchaseData.getString("order_id").split("_").toTypedArray()[0]
                        )
                    } else {
                        newPurchaseData.add(purchaseData.getString("order_id"))
                    }
                    newPurchaseData.add(purchaseData.getString("product_type"))

                    if (purchaseData.has("currencyValue") && purchaseData.getString("currencyValue") != "null") newPurchaseData.add(
                        purchaseData.getString("currencyValue")
                    )
                    else newPurchaseData.add("")

                    if (inappProducts.contains(purchaseData.getString("product_type")) || subscriptionProducts.contains(
                            purchaseData.getString("product_type")
                        )
                    ) {
                        newPurchaseData.add(context!!.resources.getString(R.string.delivered_inapp))
                    } else if (products.contains(purchaseData.getString("product_type"))) {
                        newPurchaseData.add(context!!.resources.getString(R.string.delivered))
                    } else {
                        newPurchaseData.add(context!!.resources.getString(R.string.submitted))
                    }
                    val originalDate = purchaseData.getString("purchased_date")
                    // Ordinal suffixes are removed only right after a digit, so "3rd" becomes "3"
                    // while a weekday such as "Thu" is left alone; the result must fit "EEE d MMMM
                    // yyyy h:mm a", otherwise both converters return it unchanged.
                    val cleanedDate = originalDate.replace(Regex("(?<=\\d)(st|nd|rd|th)"), "")
                    newPurchaseData.add(viewModel.toDisplayDate(cleanedDate))

                    if (purchaseData.has("product_name") && purchaseData.getString("product_name") != "" && purchaseData.getString("product_name") != "null") {
                        newPurchaseData.add(purchaseData.getString("product_name"))
                    } else {
                        newPurchaseData.add(
                            StaticMethods.getSkuProducts(
                                context, purchaseData.getString("product_type")
                            )
                        )
                    }
                    newPurchaseData.add(viewModel.toIsoDateTime(cleanedDate))

                    if (purchaseData.has("profile") && purchaseData.getString("profile") != "null") {
                        newPurchaseData.add(purchaseData.getString("profile"))
                    } else {
                        newPurchaseData.add("")
                    }
                    if (purchaseData.has("currency") && purchaseData.getString("currency") != "null") {
                        newPurchaseData.add(purchaseData.getString("currency"))
                    } else {
                        newPurchaseData.add(viewModel.currency)
                    }
                    if (purchaseData.has("platform") && purchaseData.getString("platform") != "null") {
                        newPurchaseData.add(purchaseData.getString("platform"))
                    } else {
                        newPurchaseData.add("app")
                    }
                    // An email that is absent, JSON null or empty falls back to the session email
                    // held by the view model.
                    if (purchaseData.has("email") && purchaseData.getString("email") != "null" && purchaseData.getString("email") != null && purchaseData.getString("email") != "") {
                        newPurchaseData.add(purchaseData.getString("email"))
                    } else {
                        newPurchaseData.add(viewModel.email)
                    }

                    try {
                        val productType = purchaseData.getString("product_type")
                        if (multiComboProducts.contains(productType)) {
                            // The first part of a combo order inserts a row under the base id,
                            // with the full order id in the last column. Each later part appends
                            // its full order id, report path and profile name, comma-joined, to
                            // that row. For example, parts "A7_1" then "A7_2" leave the combo
                            // column as "A7_1,A7_2", and hasAllReports later splits the report
                            // path on the same commas.
                            val existingPurchase =
                                purchaseDatabase.getPurchasesByOrderId(comboOrderId, viewModel.email) as ArrayList<PurchaseModel>

                            if (existingPurchase.isEmpty()) {
                                // Add new purchase if not exists
                                newPurchaseData.add(purchaseData.getString("order_id"))
                                purchaseDatabase.insertPurchase(newPurchaseData)
                            } else {
                                // Update existing combo purchase
                                if (existingPurchase.size > 0 && existingPurchase[0].orderId == comboOrderId) {
                                    val comboOrderIdStr = existingPurchase[0].comboOrderId
                                    val reportPathStr = existingPurchase[0].reportPath
                                    val profileNameStr = existingPurchase[0].profileName
                                    val updatedData = ArrayList<String>()
                                    updatedData.add(comboOrderIdStr + "," + purchaseData.getString("order_id"))
                                    updatedData.add(reportPathStr + "," + purchaseData.getString("report_path"))
                                    updatedData.add(profileNameStr + "," + purchaseData.getString("profile_name"))
                                    purchaseDatabase.updateComboPurchase(
                                        updatedData,
                                        comboOrderId,
                                        purchaseData.getString("product_type")
                                    )
                                }
                            }
                        } else {
                            // Non-combo orders get an empty combo column so that every insert has
                            // the same number of columns.
                            newPurchaseData.add("")
                            purchaseDatabase.insertPurchase(newPurchaseData)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // The full table is read again after all writes, so the posted list also holds local
            // rows that were not in this response.
            val allPurchases = purchaseDatabase.getAllPurchases(viewModel.email) as List<PurchaseModel>

            resultLiveData.postValue(Resource(Status.SUCCESS, allPurchases, null))

            val c = context
            // These writes run only after SUCCESS has been posted; fetchPurchaseHistory sends
            // purchase_updated_date as last_updated_date on the next request.
            SharedPreferenceMethods.setBoolean(c, "purchasehistorypref", true)
            SharedPreferenceMethods.setBoolean(c, "isUniqueConstraintRemoved", true)

            SharedPreferenceMethods.setToSharedPreference(
                c, "purchase_updated_date", StaticMethods.getCurrentPurchaseDate()
            )
            // The tracker gets the currency value and date of the first array element. A missing
            // key throws here, after SUCCESS has already been posted, and is only printed.
            MoEngageEventTracker.setUserAttributeLastPurchasedProduct(
                c,
                PurchaseArray.getJSONObject(0).getString("currencyValue"),
                PurchaseArray.getJSONObject(0).getString("purchased_date")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Network and server errors post ERROR with an empty message; the VolleyError itself is not
     * passed on.
     */
    override fun OnErrorReturned(error: VolleyError?) {
        resultLiveData.postValue(Resource(Status.ERROR, null, ""))
    }
}

/*
 * Downloads the user's purchase history, copies it into the local purchase_history table, then
 * posts the stored rows to the view model's resultLiveData. execute sends the user id, email and
 * an md5 request type through VolleyClientHelper, with PurchaseHistoryListener as the callback.
 * The listener rebuilds the table when it already has rows. It turns each JSON order into an
 * ordered list of column values and inserts it, or folds the parts of a combo order into one
 * existing row. Network errors, a [] reply and any thrown exception post ERROR; if the orders
 * screen is exiting, the loop stops and no result is posted.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.database.sqlite.SQLiteDatabase

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersHolder
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R

import org.json.JSONArray

class FetchPurchaseHistoryCoroutine(private val viewModel: YourOrdersViewModel) {
    fun execute() {
        val purchaseHistoryParticulars = HashMap<String, String>()
        purchaseHistoryParticulars["rt"] = StaticMethods.md5("PURCHASE_HISTORY")
        purchaseHistoryParticulars["user_id"] = viewModel.userId
        purchaseHistoryParticulars["email"] = viewModel.email
        VolleyClientHelper(PurchaseHistoryListener(viewModel))
            .getData(viewModel.context, "https://apps.horoscope.example/app/appcontroller.php", purchaseHistoryParticulars)
    }

    /**
     * Receives the Volley callbacks; both paths report only through postValue on the view model's
     * resultLiveData, which can be called from any thread.
     */
    class PurchaseHistoryListener(private val viewModel: YourOrdersViewModel) :
        VolleyDataListener {
        override fun OnErrorReturned(error: VolleyError) {
            viewModel.resultLiveData.postValue(Resource(Status.ERROR, null, ""))
        }

        override fun OnServerDataCompleted(response: String) {
            try {
                var comboOrderId: String? = ""
                // A reply of exactly [] means there are no orders and posts ERROR instead of an
                // empty SUCCESS; any other text goes to JSONArray, which throws on malformed
                // input.
                if (response != "[]") {
                    // Recreate the purchase table before refilling it from the server
                    if (viewModel.purchaseDatabase.getPurchaseCount(viewModel.context) > 0) {
                        val database: SQLiteDatabase =
                            viewModel.purchaseDatabase.writableDatabase
                        // Drop and create run in one transaction. The rebuild happens only when
                        // getPurchaseCount reports rows, so an empty table is kept as it is.
                        database.beginTransaction()
                        database.execSQL("DROP TABLE IF EXISTS purchase_history")
                        database.execSQL("CREATE TABLE IF NOT EXISTS purchase_history(id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT,user_name TEXT,user_dob TEXT,report_path TEXT,order_id TEXT,product_type TEXT,purchase_amount TEXT,purchase_status TEXT,purchase_date TEXT,product_name TEXT,date_desc TEXT,reportLanguage TEXT,profile_data TEXT,purchase_currency TEXT,purchase_platform TEXT,purchase_email TEXT,purchase_combo_orderid TEXT)")
                        database.setTransactionSuccessful()
                        database.endTransaction()
                    }
                    val jsonArray = JSONArray(response)
                    var closeTheOrderHistoryScreen = false
                    // An inserted dataList holds 16 strings: user, profile name, dob, report path,
                    // order id, product type, amount, status, display date, product name, ISO
                    // date, profile, currency, platform, email and combo id.
                    for (i in 0 until jsonArray.length()) {
                        val someItems = jsonArray.getJSONObject(i)
                        val dataList = ArrayList<String>()
                        dataList.add(someItems.getString("user_id"))
                        dataList.add(someItems.getString("profile_name"))
                        // Optional fields like dob fall back to an empty string when they are
                        // absent, empty or the literal text null, so the positions in dataList
                        // never shift.
                        if (someItems.has("dob") && someItems.getString("dob") != "" && someItems.getString(
                                "dob"
                            ) != "null"
                        )
                            dataList.add(someItems.getString("dob"))
                        else
                            dataList.add("")
                        dataList.add(someItems.getString("report_path"))
                        // For combo product types, only the part of order_id before the first
                        // underscore is stored and kept in comboOrderId. For example, A12_2
                        // becomes A12, and an id without an underscore is kept whole.
                        if (viewModel.multiComboProducts.contains(someItems.getString("product_type"))) {
                            val orderId: String = someItems.getString("order_id")
                            val strArrays = orderId.split("_".toRegex())
                                .toTypedArray()
                            dataList.add(strArrays[0])
                            comboOrderId = strArrays[0]
                        } else {
                            dataList.add(someItems.getString("order_id"))
                        }
                        dataList.add(someItems.getString("product_type"))

                        if (someItems.has("currencyValue") && someItems.getString("currencyValue") != "" && someItems.getString(
                                "currencyValue"
                            ) != "null"
                        )
                            dataList.add(someItems.getString("currencyValue"))
                        else
                            dataList.add("")

                        // Status text is chosen by product type: in-app or subscription types get
                        // delivered_inapp, other listed products get delivered, and any unlisted
                        // type falls back to submitted.
                        if (viewModel.inappProducts.contains(someItems.getString("product_type")) || viewModel.subscriptionProducts.contains(
                                someItems.getString("product_type")
                            )
                        ) {
                            dataList.add(viewModel.context.resources.getString(R.string.delivered_inapp))
                        } else if (viewModel.products.contains(someItems.getString("product_type"))) {
                            dataList.add(viewModel.context.resources.getString(R.string.delivered))
                        } else {
                            dataList.add(viewModel.context.resources.getString(R.string.submitted))
                        }
                        // Removes ordinal suffixes that follow a digit, so 21st becomes 21, before
                        // the same text is formatted once for display and once as an ISO
                        // date-time.
                        val patternString: String =
                            "(?<=\\d)(st|nd|rd|th)".toRegex().replace(someItems.getString("purchased_date"), "")
                        dataList.add(viewModel.toDisplayDate(patternString))

                        if (someItems.has("product_name") && someItems.getString("product_name") != "" && someItems.getString("product_name") != "null"
                        )
                            dataList.add(someItems.getString("product_name"))
                        else
                            dataList.add(
                                StaticMethods.getSkuProducts(
                                    viewModel.context,
                                    someItems.getString("product_type")
                                )
                            )
                        dataList.add(viewModel.toIsoDateTime(patternString))

                        if (someItems.has("profile") && someItems.getString("profile") != "null")
                            dataList.add(someItems.getString("profile"))
                        else
                            dataList.add("")

                        // A row that carries a currency overwrites viewModel.currency. Later rows
                        // without one reuse the last currency seen, and a first row without one
                        // uses the view model's prior value.
                        if (someItems.has("currency") && someItems.getString("currency") != "null") {
                            dataList.add(someItems.getString("currency"))
                            viewModel.currency = someItems.getString("currency")
                        } else {
                            dataList.add(viewModel.currency)
                        }

                        // A missing platform is recorded as app, and a missing or blank email as
                        // the view model's email.
                        if (someItems.has("platform") && someItems.getString("platform") != "null") {
                            dataList.add(someItems.getString("platform"))
                        } else {
                            dataList.add("app")
                        }

                        if (someItems.has("email") && someItems.getString("email") != "null" && someItems.getString(
                                "email"
                            ) != null && someItems.getString("email") != ""
                        ) {
                            dataList.add(someItems.getString("email"))
                        } else {
                            dataList.add(viewModel.email)
                        }
                        // Any exception from the database calls is caught here, so the loop
                        // carries on with the next order.
                        try {
                            if (viewModel.multiComboProducts.contains(someItems.getString("product_type"))) {
                                val list = viewModel.purchaseDatabase.getPurchasesByOrderId(
                                    comboOrderId,
                                    viewModel.email
                                )
                                // The first part of a combo is inserted with its full order_id as
                                // the combo id, e.g. A12_1. A later part such as A12_2 updates
                                // that row to A12_1,A12_2 and appends its report path and profile
                                // name with commas in the same way.
                                if (list.isEmpty()) {
                                    dataList.add(someItems.getString("order_id"))
                                    viewModel.purchaseDatabase.insertPurchase(dataList)
                                } else if (list.size > 0 && (list[0] as PurchaseModel).orderId == comboOrderId) {
                                    val updateData = ArrayList<String>()
                                    updateData.add((list[0] as PurchaseModel).comboOrderId + "," + someItems.getString("order_id"))
                                    updateData.add((list[0] as PurchaseModel).reportPath + "," + someItems.getString("report_path"))
                                    updateData.add((list[0] as PurchaseModel).profileName + "," + someItems.getString("profile_name"))
                                    viewModel.purchaseDatabase.updateComboPurchase(updateData, comboOrderId, someItems.getString("product_type"))
                                }
                            } else {
                                dataList.add("")
                                viewModel.purchaseDatabase.insertPurchase(dataList)
                            }
                        } catch (e: Exception) {}

                        // The activity reference is read while holding the fragmentInstance lock
                        // and is checked after each order is stored, so rows already written stay
                        // in the table.
                        val yourOrdersActivity = synchronized(YourOrdersActivity.fragmentInstance) {
                            YourOrdersHolder.yourOrdersActivity
                        }
                        // Stop filling the table when the orders screen is closing
                        if (yourOrdersActivity!!.isExiting) {
                            // Clears purchase_updated_date, which a completed pass sets to the
                            // current purchase date, and sets the flag that skips posting a
                            // result.
                            SharedPreferenceMethods.setToSharedPreference(viewModel.context, "purchase_updated_date", "")
                            closeTheOrderHistoryScreen = true
                            break
                        }
                    }
                    // A completed pass posts the rows read back from the database for this email
                    // rather than the parsed JSON, so merged combo parts appear as one entry. It
                    // then sets both preference flags and stores the current purchase date.
                    if (!closeTheOrderHistoryScreen) {
                        val list = viewModel.purchaseDatabase.getAllPurchases(
                            viewModel.email
                        ) as List<PurchaseModel>
                        viewModel.resultLiveData.postValue(Resource(Status.SUCCESS, list, null))
                        SharedPreferenceMethods.setBoolean(viewModel.context, "purchasehistorypref", true)
                        SharedPreferenceMethods.setBoolean(viewModel.context, "isUniqueConstraintRemoved", true)
                        SharedPreferenceMethods.setToSharedPreference(
                            viewModel.context,
                            "purchase_updated_date",
                            StaticMethods.getCurrentPurchaseDate()
                        )
                    }
                    // Records the first array element's currencyValue and purchased_date as a
                    // tracking attribute, whether or not the loop stopped early.
                    MoEngageEventTracker.setUserAttributeLastPurchasedProduct(viewModel.context, jsonArray.getJSONObject(0).getString("currencyValue"), jsonArray.getJSONObject(0).getString("purchased_date"))
                } else {
                    viewModel.resultLiveData.postValue(Resource(Status.ERROR, null, ""))
                }
            } catch (exp: Exception) {
                // getString throws when a required key such as user_id or report_path is missing,
                // and that case ends here as ERROR.
                viewModel.resultLiveData.postValue(Resource(Status.ERROR, null, ""))
            }
        }
    }
}

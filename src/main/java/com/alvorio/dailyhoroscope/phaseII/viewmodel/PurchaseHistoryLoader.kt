/*
 * Reads at most two rows from purchase_history in the launcher's purchase database and posts them
 * on the given LiveData as a JSON array. Each row becomes one JSON object whose keys match the
 * column names. The result is always posted with SUCCESS status, and an empty table yields an
 * empty array.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.database.Cursor

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

import org.json.JSONArray
import org.json.JSONObject

class PurchaseHistoryLoader(
    private val launcherModel: LauncherViewModel,
    private val defaultEmail: String,
    private val resultLiveData: MutableLiveData<Resource<JSONArray>>
) {

    fun load() {
        val databaseCart = launcherModel.purchaseHistoryDb.value
        val resultJson =
            JSONArray()
        // Rows are sorted descending by the date_desc column, and LIMIT 2 caps the result at two
        // objects.
        val query = "SELECT * FROM purchase_history ORDER BY date_desc DESC  LIMIT 2"
        var cursor: Cursor? = null
        cursor = databaseCart.getReadableDatabase().rawQuery(query, null)
        // A null or empty cursor skips the loop and leaves resultJson empty.
        if (cursor != null && cursor.count != 0) {
            if (cursor.moveToFirst()) {
                do {
                    // getColumnIndex returns -1 for a missing column, and getString(-1) throws, so
                    // every column read here without a check must exist in the table.
                    val userId = cursor.getString(cursor.getColumnIndex("user_id"))
                    val name = cursor.getString(cursor.getColumnIndex("user_name"))
                    val dob = cursor.getString(cursor.getColumnIndex("user_dob"))
                    val reportPath = cursor.getString(cursor.getColumnIndex("report_path"))
                    val orderId = cursor.getString(cursor.getColumnIndex("order_id"))
                    val productType = cursor.getString(cursor.getColumnIndex("product_type"))
                    val purchaseAmount = cursor.getString(cursor.getColumnIndex("purchase_amount"))
                    val purchaseStatus = cursor.getString(cursor.getColumnIndex("purchase_status"))
                    val purchaseDate = cursor.getString(cursor.getColumnIndex("purchase_date"))
                    val productName = cursor.getString(cursor.getColumnIndex("product_name"))
                    val profileData = cursor.getString(cursor.getColumnIndex("profile_data"))
                    val currencyCode = cursor.getString(cursor.getColumnIndex("purchase_currency"))
                    // purchase_email and purchase_combo_orderid are read only when their columns
                    // exist; otherwise the object gets defaultEmail and an empty string.
                    var purchase_email = defaultEmail
                    if (cursor.getColumnIndex("purchase_email") != -1) {
                        purchase_email = cursor.getString(cursor.getColumnIndex("purchase_email"))
                    }
                    var invid = ""
                    if (cursor.getColumnIndex("purchase_combo_orderid") != -1) {
                        invid = cursor.getString(cursor.getColumnIndex("purchase_combo_orderid"))
                    }
                    val `object` = JSONObject()
                    `object`.put("user_id", userId)
                    `object`.put("user_name", name)
                    `object`.put("user_dob", dob)
                    `object`.put("report_path", reportPath)
                    `object`.put("order_id", orderId)
                    `object`.put("product_type", productType)
                    `object`.put("purchase_amount", purchaseAmount)
                    `object`.put("purchase_status", purchaseStatus)
                    `object`.put("purchase_date", purchaseDate)
                    `object`.put("product_name", productName)
                    `object`.put("profile_data", profileData)
                    `object`.put("purchase_currency", currencyCode)
                    `object`.put("purchase_email", purchase_email)
                    `object`.put("purchase_combo_orderid", invid)
                    resultJson.put(`object`)
                } while (cursor.moveToNext())
            }
        }
        // The cursor is closed before the result is posted, and the ?. call skips a null cursor.
        cursor?.close()
        resultLiveData.postValue(Resource(Status.SUCCESS, resultJson, null))
    }
}

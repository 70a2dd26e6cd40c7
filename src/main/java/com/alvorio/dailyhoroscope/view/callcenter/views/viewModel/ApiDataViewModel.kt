/*
 * Turns call-center cart items into the product JSON array sent with a purchase, and handles the
 * follow-up after payment. getPurchaseJsonString builds one entry per ordinary item and expands a
 * CMLT item into one zero-priced entry per stored language product. While doing so, it records
 * each entry's sku in processedSkus, which PaymentResponseListener later reads from this view
 * model. confirmCmltSubscription stores the subscription state for the default user once a CMLT
 * item was bought and removes the stored language list. sendAnalyticsEvents reports purchases per
 * sku. The array must therefore be built before the payment response arrives and before the
 * language list is removed.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import com.alvorio.dailyhoroscope.view.prediction.activity.CouplesReportActivity
import java.text.DecimalFormat
import org.json.JSONArray
import org.json.JSONObject

class ApiDataViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Skus of the entries added by the latest getPurchaseJsonString call, in the same order as the
     * array. It is cleared at the start of each call, and an expanded CMLT item adds CMLT once per
     * generated entry.
     */
    val processedSkus = ArrayList<String>()

    /**
     * Any exception while building stops the loop, is printed, and the array built so far is
     * returned. Both the result and processedSkus can then hold fewer entries than there are
     * items.
     */
    fun getPurchaseJsonString(context: Context, items: List<CallCenterItem>): JSONArray {
        val productList = JSONArray()
        val skuLanguageJson = SharedPreferenceMethods.getFromSharedPreference(
            context,
            "skuLanguageJson"
        )
        try {
            processedSkus.clear()
            if (items.isEmpty()) return productList
            for (index in items.indices) {
                // Only a CMLT item with a stored language list is expanded; with no list, CMLT is
                // sent like any other item.
                if (items[index].productSku != "CMLT" || skuLanguageJson == "") {
                    val baseState = items[index]
                    val productString = JSONObject()


                    var profile = baseState.userProfile
                    val productSku = baseState.productSku
                    val poruthamData = baseState.poruthamData
                    val consultationData = baseState.consultationData

                    var jsonObject: JSONObject? = null

                    if (profile != "") {
                        jsonObject = JSONObject(profile)
                    }


                    val consultation: JSONObject

                    // The amount is rounded to at most two decimals and sent as a string in both
                    // price and currencyValue. For example, 199.999 becomes 200.0.
                    var productPriceDouble = baseState.amount.toDouble()
                    productPriceDouble = java.lang.Double.valueOf(
                        DecimalFormat(
                            "#.##",
                            AppConstants.symbols
                        ).format(
                            productPriceDouble
                        )
                    )


                    // When consultation or porutham data is empty, the key still carries the empty
                    // string instead of an object, so the field is always present.
                    if (consultationData != "") {
                        consultation = JSONObject(consultationData)
                        productString.put("consultancyDetails", consultation)
                    } else {
                        productString.put("consultancyDetails", consultationData)
                    }


                    if (poruthamData != "") {
                        val poruthamJson = JSONObject(poruthamData)
                        productString.put("poruthamData", poruthamJson)
                    } else {
                        productString.put("poruthamData", poruthamData)
                    }


                    productString.put("productName", baseState.productName)
                    productString.put("rptLang", baseState.reportLanguage)
                    productString.put("price", productPriceDouble.toString())


                    // The buyer name comes from the profile JSON, which must hold a "name" key;
                    // otherwise getString throws and ends the build.
                    if (profile != "") {
                        productString.put("name", jsonObject?.getString("name"))
                    } else {
                        productString.put("name", "")
                    }


                    productString.put("sku", productSku)
                    productString.put("currencyValue", productPriceDouble.toString())
                    productString.put(
                        "currency",
                        StaticMethods.getCurrency(context)
                    )
                    productString.put(
                        "conversionRate",
                        StaticMethods.getConversionRate(context).toString()
                    )


                    // profileData is the parsed profile object when present, so it is sent as
                    // nested JSON rather than as a string.
                    if (profile != "") {
                        productString.put("profileData", jsonObject)
                    } else {
                        productString.put("profileData", "")
                    }


                    productList.put(productString)
                    processedSkus.add(productSku)
                } else {
                    // A CMLT bundle is expanded into one free entry per product in the stored language list
                    val item = items[index]
                    // The bundle's own rounded amount is kept as parentprice on every generated
                    // entry.
                    var cmltPriceDouble = item.amount.toDouble()
                    cmltPriceDouble = java.lang.Double.valueOf(
                        DecimalFormat(
                            "#.##",
                            AppConstants.symbols
                        ).format(cmltPriceDouble)
                    )
                    // Each element must carry prodName and productSku, and reportLanguage unless
                    // its sku is YG, since getString throws on a missing key.
                    val array =JSONArray(skuLanguageJson)

                    for (batchIndex in 0 until array.length()) {

                        val jsonObj = array.getJSONObject(batchIndex)
                        val baseState = items[index]
                        val productString = JSONObject()

                        var profile = baseState.userProfile
                        val poruthamData = baseState.poruthamData
                        val consultationData = baseState.consultationData


                        // The CMLT path needs a non-empty JSON profile. An empty one makes
                        // JSONObject throw, which ends the whole build.
                        val jsonProfile = JSONObject(profile)

                        if (consultationData != "") {
                            val consultation = JSONObject(consultationData)
                            productString.put("consultancyDetails", consultation)
                        } else {
                            productString.put("consultancyDetails", consultationData)
                        }

                        if (poruthamData != "") {
                            val poruthamJson = JSONObject(poruthamData)
                            productString.put("poruthamData", poruthamJson)
                        } else {
                            productString.put("poruthamData", poruthamData)
                        }

                        productString.put("productName", jsonObj.getString("prodName"))
                        // Generated entries are free: price is 0 and currencyValue 0.01, with
                        // parentSku and parentprice linking them to the bundle.
                        productString.put("price", "0")
                        productString.put("name", jsonProfile.getString("name"))
                        // A YG element becomes the one-year daily predictions sku in English, the
                        // same sku confirmCmltSubscription stores after purchase.
                        if(jsonObj.getString("productSku") == "YG") {
                            productString.put("sku", "dailypredictions_1year")
                            productString.put("rptLang", "ENG")
                        }else{
                            productString.put("sku", jsonObj.getString("productSku"))
                            productString.put("rptLang", jsonObj.getString("reportLanguage"))
                        }

                        productString.put("currencyValue", "0.01")
                        productString.put(
                            "currency",
                            StaticMethods.getCurrency(context)
                        )
                        productString.put(
                            "conversionRate",
                            StaticMethods.getConversionRate(context).toString()
                        )

                        productString.put("parentSku", "CMLT")
                        productString.put("parentprice", cmltPriceDouble)
                        productString.put("profileData", jsonProfile)




                        productList.put(productString)
                        // Example: a list of three language products adds three entries to the
                        // array and three CMLT skus to processedSkus.
                        processedSkus.add(item.productSku)
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return productList
    }

    companion object {
        @JvmStatic
        fun confirmCmltSubscription(
            context: Context,
            callCenterCartList: List<CallCenterItem>,
            dbHandler: DatabaseHandler
        ) {
            // Only the first CMLT item is acted on; the break keeps a second CMLT item from
            // repeating the database insert and preference writes.
            for (i in callCenterCartList.indices) {
                if (callCenterCartList[i].productSku == "CMLT") {
                    val userId = StaticMethods.getDefaultUser(context).userId
                    // Adds the product for the default user, then flags a refresh and an active
                    // subscription, with its expiry and sku, in preferences.
                    dbHandler.addSinglProd(userId)
                    SharedPreferenceMethods.setBoolean(
                        context,
                        "refreshfrag",
                        true
                    )
                    SharedPreferenceMethods.setBoolean(
                        context,
                        "subscriptionActive",
                        true
                    )
                    SharedPreferenceMethods.setToSharedPreference(
                        context,
                        "subscriptionExpiryDate",
                        StaticMethods.getSubscriptionExpiryDate()
                    )
                    SharedPreferenceMethods.setToSharedPreference(
                        context,
                        "subscriptionSku",
                        "dailypredictions_1year"
                    )

                    // Removing the language list means a later getPurchaseJsonString no longer
                    // expands CMLT items.
                    SharedPreferenceMethods.removeSharedPreference(
                        context,
                        "skuLanguageJson"
                    )
                    SharedPreferenceMethods.removeSharedPreference(
                        context,
                        "secondaryLanguageSelected"
                    )

                    break
                }
            }
        }

        @JvmStatic
        fun sendAnalyticsEvents(
            context: Context,
            callCenterCartItems: List<CallCenterItem>
        ) {

       // LI, CP and WL purchases are reported as successful with the item's language and profile.
       // CU reloads the couples report page, and other skus are skipped.
       if (callCenterCartItems.isNotEmpty()) {
           for (index in callCenterCartItems.indices) {
               when(callCenterCartItems[index].productSku){
                   "LI" -> {
                       StaticMethods.sendHoroscopePurchaseDetails(
                           "success",
                           "LI",
                           callCenterCartItems[index].reportLanguage,
                           context,
                           callCenterCartItems[index].userProfile,
                           false
                       )
                   }
                   "CP" -> {
                       StaticMethods.sendHoroscopePurchaseDetails(
                           "success",
                           "CP",
                           callCenterCartItems[index].reportLanguage,
                           context,
                           callCenterCartItems[index].userProfile,
                           false
                       )

                   }
                   "WL" -> {
                       StaticMethods.sendHoroscopePurchaseDetails(
                           "success",
                           "WL",
                           callCenterCartItems[index].reportLanguage,
                           context,
                           callCenterCartItems[index].userProfile,
                           false
                       )
                   }
                   "CU" -> {
                       CouplesReportActivity.reloadPage()
                   }
               }
           }
       }
        }
    }
}

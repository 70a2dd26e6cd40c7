/*
 * Turns the checkout selection into request data: a JSON array of item objects, three comma-joined
 * parameter strings and an ordered SKU list. It also records the outcome after payment. Each build
 * method reads exactly one source, chosen by isCallCenter: the database cart list or the
 * call-center product list. secondaryLang is a JSON array string of per-language entries, and it
 * changes how a CMLT item is built whenever it is not the empty string. The post-payment methods
 * write subscription and coupon state to shared preferences and the database. The database handle
 * is shared and created lazily.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository.payment

import android.content.Context
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import com.alvorio.dailyhoroscope.view.prediction.activity.CouplesReportActivity
import com.alvorio.freehoroscope.astrology.R
import org.json.JSONArray
import org.json.JSONObject
import java.text.DecimalFormat

/**
 * context is the only dependency, used for string resources, preferences, the database singleton
 * and the StaticMethods lookups (currency, conversion rate, user ids).
 */
class CheckoutRepositoryImpl(
    private val context: Context
) : CheckoutRepository {

    /**
     * DatabaseHandler.getInstance runs on the first .value read, and later reads reuse the same
     * handle. That first read comes from getCartItems, getCallCenterItems, updateCart or
     * saveCallCenterItems, so building JSON or params never opens the database.
     */
    private val databaseLazy = lazy { DatabaseHandler.getInstance(context) }

    override fun refreshCart() {
        // No-op
    }

    /**
     * Reads the cart rows from the database on every call, with no caching in this class.
     */
    override fun getCartItems(): List<CartDataModel> {
        val dbHandler = databaseLazy.value
        return dbHandler.cartEntries
    }

    override fun isForeignUser(): Boolean {
        return StaticMethods.isForeignUser(context)
    }

    /**
     * Builds one JSON object per source item, plus one extra gem object in a single-item CCYM
     * case. Everything runs inside one try, so any failure stops the loop. Failures include
     * malformed JSON, a missing key, a bad amount or a null element. The array is then returned
     * with only the objects appended before the failure.
     */
    override fun buildItemsJson(
        secondaryLang: String?,
        cartItems: List<CartDataModel>,
        callCenterProducts: List<CallCenterItem?>,
        isCallCenter: Boolean
    ): JSONArray {

        val itemsJson = JSONArray()

        try {
            if (isCallCenter) {
                // An empty call-center list returns an empty array right away.
                if (callCenterProducts.isEmpty()) return itemsJson

                for (item in callCenterProducts) {
                    // The CMLT branch is taken only when secondaryLang is not the empty string,
                    // and a null secondaryLang also counts as not empty here. A null list element
                    // makes item!! throw, which ends the build at the outer catch.
                    if (item!!.productSku == "CMLT" && secondaryLang != "") {

                        val amountDouble = item.amount.toDouble()
                        val df = DecimalFormat("#.##", AppConstants.symbols)
                        val amount = df.format(amountDouble).toDouble()
                        val skuArrayObj: JSONArray = JSONArray(secondaryLang)

                        val languageList = JSONObject()
                        // Maps each entry's productSku to its reportLanguage. A repeated
                        // productSku keeps the last language seen, so
                        // [{"productSku":"A","reportLanguage":"X"}] becomes {"A":"X"}.
                        for (langIndex in 0 until skuArrayObj.length()) {
                            val langObject: JSONObject = skuArrayObj.getJSONObject(langIndex)
                            val sku: String = langObject.getString("productSku")
                            val lang: String = langObject.getString("reportLanguage")
                            languageList.put(sku, lang)
                        }

                        // Written after the loop, so this value replaces any "MP" entry that came
                        // from secondaryLang.
                        languageList.put("MP", "ENG")

                        // The CMLT object's rptLang comes from the first array element. An empty
                        // array throws here and aborts the rest of the build.
                        val cmltObj: JSONObject = skuArrayObj.getJSONObject(0)

                        val productData = JSONObject()
                        val profileData: String? = item.userProfile
                        val poruthamData: String? = item.poruthamData
                        val consultDetails: String? = item.consultationData
                        // An empty userProfile gives no profile object, and "name" and
                        // "profileData" then fall back to "".
                        val profileObject: JSONObject? =
                            if (profileData != "") JSONObject(profileData) else null
                        val profileIndex: String? = item.profileIndex

                        // When the consultation data is non-empty it must parse as a JSON object.
                        // The empty string is stored unchanged as the value.
                        if (consultDetails != "") {
                            productData.put("consultancyDetails", JSONObject(consultDetails))
                        } else {
                            productData.put("consultancyDetails", consultDetails)
                        }
                        if (poruthamData != "") {
                            productData.put("poruthamData", JSONObject(poruthamData))
                        } else {
                            productData.put("poruthamData", poruthamData)
                        }
                        productData.put("productName", context.getString(R.string.cmlt_product_name))
                        // In this CMLT branch price and currencyValue are stored as numbers, while
                        // the other branch stores them as strings.
                        productData.put("price", amount)
                        if (profileObject != null) {
                            productData.put("name", profileObject.getString("name"))
                        } else {
                            productData.put("name", "")
                        }
                        productData.put("sku", "CMLT")
                        productData.put("rptLang", cmltObj.getString("reportLanguage"))
                        productData.put("currencyValue", amount)
                        productData.put("currency", StaticMethods.getCurrency(context))
                        productData.put(
                            "conversionRate",
                            StaticMethods.getConversionRate(context).toString()
                        )
                        if (profileObject != null) {
                            productData.put("profileData", profileObject)
                        } else {
                            productData.put("profileData", "")
                        }
                        // Only CMLT objects carry the languagelist map of SKU to language.
                        productData.put("languagelist", languageList)
                        // org.json drops the key when the value is null, so a null profileIndex
                        // leaves "profileIndex" out of the object.
                        productData.put("profileIndex", profileIndex)

                        itemsJson.put(productData)
                    } else {
                        // Non-CMLT call-center item: name, language and SKU are copied straight
                        // from the item instead of from string resources and secondaryLang.
                        val productData = JSONObject()

                        val profileData: String? = item.userProfile
                        val poruthamData: String? = item.poruthamData
                        val consultDetails: String? = item.consultationData
                        val profileObject: JSONObject? =
                            if (profileData != "") JSONObject(profileData) else null
                        val profileIndex: String? = item.profileIndex
                        val reportLanguage: String? = item.reportLanguage
                        val productName: String? = item.productName
                        val amountDouble = item.amount.toDouble()
                        val df = DecimalFormat("#.##", AppConstants.symbols)
                        val amount = df.format(amountDouble).toDouble()

                        if (consultDetails != "") {
                            productData.put("consultancyDetails", JSONObject(consultDetails))
                        } else {
                            productData.put("consultancyDetails", consultDetails)
                        }

                        if (poruthamData != "") {
                            productData.put("poruthamData", JSONObject(poruthamData))
                        } else {
                            productData.put("poruthamData", poruthamData)
                        }

                        productData.put("productName", productName)
                        productData.put("rptLang", reportLanguage)
                        // The rounded amount is stored as its string form, for example 500.0
                        // becomes "500.0".
                        productData.put("price", amount.toString())
                        if (profileObject != null) {
                            productData.put("name", profileObject.getString("name"))
                        } else {
                            productData.put("name", "")
                        }
                        productData.put("sku", item.productSku)
                        productData.put("currencyValue", amount.toString())
                        productData.put("currency", StaticMethods.getCurrency(context))
                        productData.put(
                            "conversionRate",
                            StaticMethods.getConversionRate(context).toString()
                        )
                        if (profileObject != null) {
                            productData.put("profileData", profileObject)
                        } else {
                            productData.put("profileData", "")
                        }

                        productData.put("profileIndex", profileIndex)

                        itemsJson.put(productData)

                        // The free gem object is added only when the list holds exactly one
                        // product and it is CCYM. An empty userProfile makes profileObject!! throw
                        // after the CCYM object is already in the array, so the array keeps that
                        // object but gets no gem entry.
                        if (callCenterProducts.size == 1 && item.productSku
                            == "CCYM"
                        ) {
                            itemsJson.put(
                                buildGemProductJson(
                                    profileObject!!,
                                    reportLanguage,
                                    profileObject!!.getString("name")
                                )
                            )
                        }
                    }
                }
            } else {
                // Cart path: the same shape as above, plus coupon fields, and the profile JSON is
                // required rather than optional.
                if (cartItems.isEmpty()) return itemsJson

                for (i in cartItems.indices) {
                    if (cartItems[i].productSku == "CMLT" && secondaryLang != "") {

                        val amountDouble = cartItems[i].amount.toDouble()
                        val df = DecimalFormat("#.##", AppConstants.symbols)
                        val amount = df.format(amountDouble).toDouble()
                        val skuArrayObj: JSONArray = JSONArray(secondaryLang)

                        val languageList = JSONObject()
                        for (langIndex in 0 until skuArrayObj.length()) {
                            val langObject: JSONObject = skuArrayObj.getJSONObject(langIndex)
                            val sku: String = langObject.getString("productSku")
                            val lang: String = langObject.getString("reportLanguage")
                            languageList.put(sku, lang)
                        }

                        languageList.put("MP", "ENG")

                        val cmltObj: JSONObject = skuArrayObj.getJSONObject(0)

                        val productData = JSONObject()
                        val profileData: String? = cartItems[i].userProfile
                        // Unlike the call-center path, there is no empty-string fallback here. An
                        // unparsable profile aborts the remaining items.
                        val profileObject: JSONObject = JSONObject(profileData)
                        val profileIndex: String? = cartItems[i].profileIndex

                        // The coupon name comes from the "cpcode" key of the couponCode JSON. For
                        // example {"cpcode":"X"} gives "X", while an empty, non-JSON or key-less
                        // couponCode gives "".
                        var couponName: String? = ""

                        // This inner try keeps a malformed coupon from aborting the whole build.
                        // It only blanks couponName.
                        try {
                            if (cartItems[i].couponCode != "") {
                                val couponObject: JSONObject =
                                    JSONObject(cartItems[i].couponCode)
                                if (couponObject.has("cpcode")) {
                                    couponName = couponObject.getString("cpcode")
                                }
                            } else {
                                couponName = ""
                            }
                        } catch (e: Exception) {
                            couponName = ""
                        }

                        if (cartItems[i].consultationData != "") {
                            productData.put(
                                "consultancyDetails",
                                JSONObject(cartItems[i].consultationData)
                            )
                        } else {
                            productData.put(
                                "consultancyDetails",
                                cartItems[i].consultationData
                            )
                        }
                        if (cartItems[i].poruthamData != "") {
                            productData.put(
                                "poruthamData",
                                JSONObject(cartItems[i].poruthamData)
                            )
                        } else {
                            productData.put(
                                "poruthamData",
                                cartItems[i].poruthamData
                            )
                        }

                        productData.put("productName", context.getString(R.string.cmlt_product_name))
                        productData.put("price", amount)
                        productData.put("name", profileObject.getString("name"))
                        productData.put("sku", "CMLT")
                        productData.put("rptLang", cmltObj.getString("reportLanguage"))
                        productData.put("currencyValue", amount)
                        productData.put("currency", StaticMethods.getCurrency(context))
                        productData.put(
                            "conversionRate",
                            StaticMethods.getConversionRate(context).toString()
                        )

                        // couponDetails carries the raw coupon string, and couponName carries the
                        // extracted code.
                        productData.put("couponDetails", cartItems[i].couponCode)
                        productData.put("couponName", couponName)
                        productData.put("profileData", profileObject)
                        productData.put("languagelist", languageList)
                        productData.put("profileIndex", profileIndex)

                        itemsJson.put(productData)
                    } else {
                        val productData = JSONObject()
                        val profileData: String? = cartItems[i].userProfile
                        val profileObject: JSONObject = JSONObject(profileData)
                        val profileIndex: String? = cartItems[i].profileIndex

                        val amountDouble = cartItems[i].amount.toDouble()
                        val df = DecimalFormat("#.##", AppConstants.symbols)
                        val amount = df.format(amountDouble).toDouble()

                        var couponName: String? = ""

                        try {
                            if (cartItems[i].couponCode != "") {
                                val couponObject: JSONObject =
                                    JSONObject(cartItems[i].couponCode)
                                if (couponObject.has("cpcode")) {
                                    couponName = couponObject.getString("cpcode")
                                }
                            } else {
                                couponName = ""
                            }
                        } catch (e: Exception) {
                            couponName = ""
                        }

                        if (cartItems[i].consultationData != "") {
                            productData.put(
                                "consultancyDetails",
                                JSONObject(cartItems[i].consultationData)
                            )
                        } else {
                            productData.put(
                                "consultancyDetails",
                                cartItems[i].consultationData
                            )
                        }
                        if (cartItems[i].poruthamData != "") {
                            productData.put(
                                "poruthamData",
                                JSONObject(cartItems[i].poruthamData)
                            )
                        } else {
                            productData.put(
                                "poruthamData",
                                cartItems[i].poruthamData
                            )
                        }

                        productData.put("productName", cartItems[i].productName)
                        productData.put("rptLang", cartItems[i].reportLanguage)
                        // Stored as a string, like the call-center non-CMLT branch.
                        productData.put("price", amount.toString())
                        productData.put("name", profileObject.getString("name"))
                        productData.put("sku", cartItems[i].productSku)
                        productData.put("currencyValue", amount.toString())
                        productData.put("currency", StaticMethods.getCurrency(context))
                        productData.put(
                            "conversionRate",
                            StaticMethods.getConversionRate(context).toString()
                        )

                        productData.put("couponDetails", cartItems[i].couponCode)
                        productData.put("couponName", couponName)
                        productData.put("profileData", profileObject)
                        productData.put("profileIndex", profileIndex)

                        itemsJson.put(productData)

                        // The gem rule depends on the cart holding exactly one item. Here the
                        // profile is always parsed, so the gem object is added whenever this check
                        // passes.
                        if (cartItems.size == 1 && cartItems[i].productSku == "CCYM") {
                            itemsJson.put(
                                buildGemProductJson(
                                    profileObject,
                                    cartItems[i].reportLanguage,
                                    profileObject.getString("name")
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // The exception is printed and swallowed, and the caller gets the partial array.
            e.printStackTrace()
        }

        return itemsJson
    }

    /**
     * Builds parallel skuList, languageList and productNameList strings in item order. Ordinary
     * items are joined with "," and the secondaryLang expansions with " , ". For example, cart [A,
     * CMLT] with a two-entry secondaryLang gives skuList "A , X , Y": A starts the string, then
     * each language entry's productSku is appended.
     */
    override fun buildPaymentParams(
        secondaryLang: String?,
        cartItems: List<CartDataModel>,
        callCenterProducts: List<CallCenterItem?>,
        isCallCenter: Boolean
    ): HashMap<String, String> {

        val requestParams = HashMap<String, String>()
        // All three strings grow together, and only skuList is checked to decide whether a
        // separator is needed.
        var skuList = ""
        var langList = ""
        var products = ""

        try {
            if (!isCallCenter) {
                for (i in cartItems.indices) {
                    val item = cartItems[i]
                    // The inverse of the CMLT test elsewhere. An item is listed as itself unless
                    // it is CMLT and secondaryLang is not the empty string.
                    if (item.productSku != "CMLT" || secondaryLang == "") {
                        if (skuList != "") {
                            skuList += "," + item.productSku
                            products += "," + item.productName
                            langList += "," + item.reportLanguage
                        } else {
                            skuList += item.productSku
                            products += item.productName
                            langList += item.reportLanguage
                        }
                    } else {
                        // A CMLT item is replaced by the entries of secondaryLang, using their
                        // productSku, prodName and reportLanguage rather than the cart item's own
                        // fields. An empty array adds nothing for it.
                        val skuArrayObj = JSONArray(secondaryLang)
                        if (skuArrayObj.length() > 0) {
                            for (langIndex in 0 until skuArrayObj.length()) {
                                val langObject = skuArrayObj.getJSONObject(langIndex)
                                if (skuList != "") {
                                    skuList += " , " + langObject.getString("productSku")
                                    products += " , " + langObject.getString("prodName")
                                    langList += " , " + langObject.getString("reportLanguage")
                                } else {
                                    skuList += langObject.getString("productSku")
                                    products += langObject.getString("prodName")
                                    langList += langObject.getString("reportLanguage")
                                }
                            }
                        }
                    }
                }
            } else {
                for (i in callCenterProducts.indices) {
                    val item = callCenterProducts[i]
                    // A null element makes item!! throw, and the catch below keeps the strings
                    // built so far.
                    if (item!!.productSku == "CMLT" && secondaryLang != "") {
                        val skuArrayObj = JSONArray(secondaryLang)
                        if (skuArrayObj.length() > 0) {
                            for (langIndex in 0 until skuArrayObj.length()) {
                                val langObject = skuArrayObj.getJSONObject(langIndex)
                                if (skuList != "") {
                                    skuList += " , " + langObject.getString("productSku")
                                    products += " , " + langObject.getString("prodName")
                                    langList += " , " + langObject.getString("reportLanguage")
                                } else {
                                    skuList += langObject.getString("productSku")
                                    products += langObject.getString("prodName")
                                    langList += langObject.getString("reportLanguage")
                                }
                            }
                        }
                    } else {
                        if (skuList != "") {
                            skuList += "," + item.productSku
                            products += "," + item.productName
                            langList += "," + item.reportLanguage
                        } else {
                            skuList += item.productSku
                            products += item.productName
                            langList += item.reportLanguage
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Stop at the first failing entry and keep what was collected so far
        }

        // All three keys are always present, even when the source list was empty or the loop
        // stopped early, in which case they hold "".
        requestParams.put("skuList", skuList)
        requestParams.put("languageList", langList)
        requestParams.put("productNameList", products)

        return requestParams
    }

    /**
     * Lists one SKU per item in source order, with CMLT repeated once per element of
     * secondaryLang. For example, [A, CMLT] with a three-element array gives [A, CMLT, CMLT,
     * CMLT], which matches the entry count in buildPaymentParams.
     */
    override fun buildOrderList(
        secondaryLang: String?,
        cartItems: List<CartDataModel?>?,
        callCenterProducts: List<CallCenterItem?>?,
        isCallCenter: Boolean
    ): ArrayList<String?> {

        val orderList: ArrayList<String?> = ArrayList<String?>()

        try {
            if (isCallCenter) {
                // A null selected list throws NullPointerException inside the try. The catch then
                // returns the list collected so far, which is empty in that case.
                if (callCenterProducts!!.isNotEmpty()) {
                    for (j in callCenterProducts.indices) {
                        if (callCenterProducts[j]!!.productSku == "CMLT" && secondaryLang != "") {
                            val skuArrayObj: JSONArray = JSONArray(secondaryLang)
                            // Only the length of the parsed array is used here. An empty array
                            // makes CMLT contribute no entries.
                            for (i in 0 until skuArrayObj.length()) {
                                orderList.add(callCenterProducts[j]!!.productSku)
                            }
                        } else {
                            orderList.add(callCenterProducts[j]!!.productSku)
                        }
                    }
                }
            } else {
                if (cartItems!!.isNotEmpty()) {
                    for (j in cartItems.indices) {
                        if (cartItems[j]!!.productSku == "CMLT" && secondaryLang != "") {
                            val skuArrayObj: JSONArray = JSONArray(secondaryLang)
                            for (i in 0 until skuArrayObj.length()) {
                                orderList.add(cartItems[j]!!.productSku)
                            }
                        } else {
                            orderList.add(cartItems[j]!!.productSku)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is printed and swallowed, and the returned list holds only the SKUs
            // added before it.
            e.printStackTrace()
        }

        return orderList
    }

    /**
     * Removes the five coupon and count preference keys. The database cart rows are not touched
     * here.
     */
    override fun clearCart() {
        SharedPreferenceMethods.removeSharedPreference(context, "couponData")
        SharedPreferenceMethods.removeSharedPreference(context, "cartItemCount")
        SharedPreferenceMethods.removeSharedPreference(context, "couponName")
        SharedPreferenceMethods.removeSharedPreference(context, "couponDiscount")
        SharedPreferenceMethods.removeSharedPreference(context, "totalDiscount")
    }

    /**
     * After a successful payment, walks the list chosen by isLiOnlySuccess: the call-center list
     * when true, the cart list otherwise. LI, CP and WL items are each reported through
     * sendHoroscopePurchaseDetails with "success", their SKU, report language and profile. CU
     * triggers a couples report reload, and other SKUs are ignored. There is no catch here, so a
     * null list or element throws to the caller.
     */
    override fun updateCartState(
        isLiOnlySuccess: Boolean,
        cartItems: List<CartDataModel?>?,
        callCenterProducts: List<CallCenterItem?>?
    ) {
        if (isLiOnlySuccess) {
            if (callCenterProducts!!.isNotEmpty()) {
                for (i in callCenterProducts.indices) {
                    if (callCenterProducts[i]!!.productSku == "LI") {
                        StaticMethods.sendHoroscopePurchaseDetails(
                            "success",
                            "LI",
                            callCenterProducts[i]!!.reportLanguage,
                            context,
                            callCenterProducts[i]!!.userProfile,
                            false
                        )
                    } else if (callCenterProducts[i]!!.productSku == "CP") {
                        StaticMethods.sendHoroscopePurchaseDetails(
                            "success",
                            "CP",
                            callCenterProducts[i]!!.reportLanguage,
                            context,
                            callCenterProducts[i]!!.userProfile,
                            false
                        )
                    } else if (callCenterProducts[i]!!.productSku == "WL") {
                        StaticMethods.sendHoroscopePurchaseDetails(
                            "success",
                            "WL",
                            callCenterProducts[i]!!.reportLanguage,
                            context,
                            callCenterProducts[i]!!.userProfile,
                            false
                        )
                    } else if (callCenterProducts[i]!!.productSku == "CU") {
                        CouplesReportActivity.reloadPage()
                    }
                }
            }
        } else {
            if (cartItems!!.isNotEmpty()) {
                for (i in cartItems.indices) {
                    if (cartItems[i]!!.productSku == "LI") {
                        StaticMethods.sendHoroscopePurchaseDetails(
                            "success",
                            "LI",
                            cartItems[i]!!.reportLanguage,
                            context,
                            cartItems[i]!!.userProfile,
                            false
                        )
                    } else if (cartItems[i]!!.productSku == "CP") {
                        StaticMethods.sendHoroscopePurchaseDetails(
                            "success",
                            "CP",
                            cartItems[i]!!.reportLanguage,
                            context,
                            cartItems[i]!!.userProfile,
                            false
                        )
                    } else if (cartItems[i]!!.productSku == "WL") {
                        StaticMethods.sendHoroscopePurchaseDetails(
                            "success",
                            "WL",
                            cartItems[i]!!.reportLanguage,
                            context,
                            cartItems[i]!!.userProfile,
                            false
                        )
                    } else if (cartItems[i]!!.productSku == "CU") {
                        CouplesReportActivity.reloadPage()
                    }
                }
            }
        }
    }

    /**
     * Returns whatever list the database handler supplies. The ArrayList created first is replaced
     * before it is ever read.
     */
    override fun getCallCenterItems(): MutableList<CallCenterItem> {
        var callCenterProducts: MutableList<CallCenterItem> = ArrayList<CallCenterItem>()
        val dbHandler = databaseLazy.value
        callCenterProducts = dbHandler.callCenterProducts

        return callCenterProducts
    }

    /**
     * Runs only for a non-call-center checkout. The first CMLT item records the product for the
     * default user and marks a one-year daily-predictions subscription with a computed expiry. It
     * then clears the language selection and returns, so any later CMLT items are skipped. A null
     * cartItems throws here.
     */
    override fun updateCart(cartItems: List<CartDataModel>?, isCallCenter: Boolean) {
        if (!isCallCenter) {
            for (i in cartItems!!.indices) {
                if (cartItems[i].productSku.equals("CMLT")) {
                    val databaseHandler: DatabaseHandler = databaseLazy.value
                    databaseHandler.addSinglProd(StaticMethods.getDefaultUser(context).userId)

                    // Sets the "refreshfrag" flag before the subscription keys are written.
                    SharedPreferenceMethods.setBoolean(context, "refreshfrag", true)

                    SharedPreferenceMethods.setBoolean(context, "subscriptionActive", true)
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
                    // Unlike saveCallCenterItems, this branch also drops the saved SKU-language
                    // JSON and the secondary-language selection.
                    SharedPreferenceMethods.removeSharedPreference(context, "skuLanguageJson")
                    SharedPreferenceMethods.removeSharedPreference(context, "secondaryLanguageSelected")
                    return
                }
            }
        }
    }

    /**
     * Same subscription marking as updateCart for the first CMLT item, but the
     * language-selection preferences are kept. Every element up to the first CMLT must be
     * non-null.
     */
    override fun saveCallCenterItems(callCenterProducts: List<CallCenterItem?>?) {
        // A null list throws to the caller, because nothing here catches it.
        for (i in callCenterProducts!!.indices) {
            if (callCenterProducts[i]!!.productSku == "CMLT") {
                val databaseHandler: DatabaseHandler = databaseLazy.value
                databaseHandler.addSinglProd(StaticMethods.getDefaultUser(context).userId)

                SharedPreferenceMethods.setBoolean(
                    context,
                    "refreshfrag", true
                )

                SharedPreferenceMethods.setBoolean(context, "subscriptionActive", true)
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
                // break stops after the first CMLT, so the subscription is written at most once
                // per call.
                break
            }
        }
    }

    /**
     * Returns the current epoch milliseconds, a hyphen, then the server user id. Calls made in
     * different milliseconds give different values.
     */
    override fun getPhoneNumber(): String? {
        return System.currentTimeMillis().toString() + "-" + StaticMethods.GetServerUserId(context)
    }

    /**
     * Joins the transaction-id prefix resource and the current epoch milliseconds with no
     * separator.
     */
    override fun getCouponCode(): String? {
        return context.resources.getString(R.string.txn_id_prefix) + System.currentTimeMillis()
    }

    /**
     * Exact, case-sensitive membership test against a fixed list that is rebuilt on every call. A
     * null code returns false because the list holds no null entries.
     */
    override fun isValidCode(code: String?): Boolean {
        val validPromo: MutableList<String?> = ArrayList<String?>()
        validPromo.add("tester01@mail.example")
        validPromo.add("tester02@mail.example")
        validPromo.add("tester03@mail.example")
        validPromo.add("tester04@mail.example")
        validPromo.add("tester05@mail.example")
        validPromo.add("tester02@mail.example")
        validPromo.add("tester06@mail.example")
        validPromo.add("tester07@mail.example")
        validPromo.add("tester08@mail.example")
        validPromo.add("tester09@mail.example")
        validPromo.add("tester10@mail.example")
        validPromo.add("tester11@mail.example")
        validPromo.add("tester12@mail.example")
        validPromo.add("tester13@mail.example")
        validPromo.add("tester14@mail.example")
        validPromo.add("tester15@mail.example")
        validPromo.add("tester16@mail.example")
        validPromo.add("tester14@mail.example")
        validPromo.add("tester17@mail.example")
        validPromo.add("tester18@mail.example")
        validPromo.add("tester19@mail.example")
        validPromo.add("tester20@mail.example")
        validPromo.add("tester21@mail.example")

        return validPromo.contains(code)
    }

    /**
     * Builds the free companion entry with sku "GM", a zero price and empty coupon and detail
     * fields. It takes the caller's name rather than reading it from profileObject. Its keys
     * follow the cart objects, but it has no profileIndex or languagelist.
     */
    fun buildGemProductJson(
        profileObject: JSONObject,
        reportLanguage: String?,
        name: String?
    ): JSONObject {

        val productData = JSONObject()
        productData.put("consultancyDetails", "")
        productData.put("poruthamData", "")
        productData.put("productName", "Gem Horoscope")
        productData.put("rptLang", reportLanguage)
        productData.put("price", "0")
        productData.put("name", name)
        productData.put("sku", "GM")
        productData.put("currencyValue", "0")
        productData.put("currency", StaticMethods.getCurrency(context))
        productData.put("conversionRate", StaticMethods.getConversionRate(context).toString())

        productData.put("couponDetails", "")
        productData.put("couponName", "")
        productData.put("profileData", profileObject)

        return productData
    }
}

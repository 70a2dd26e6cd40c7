/*
 * Turns a JSON array of sku and count pairs into priced cart rows in DatabaseHandler, spreads a
 * stored offer amount across those rows, builds the birth-data JSON for horoscope and porutham
 * requests, and clears the cart's SharedPreferences keys and table. Prices come from the
 * "allReportsJsonData" preference. Each final price is cached through
 * StaticMethods.setProductPrice before getProductPrice reads it back, so pricing must run before a
 * row is built. addCartProducts writes flags and a "callcenter_cmlt_count" string, and
 * distributeOfferAmount reads "callcenter_offeramount"; clearCallCenterData removes all of these.
 * Every function sits in the companion object, so none of them reads or writes instance state.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.model.AddCallCenterItem
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Holds no instance state; callers use the companion functions directly and pass in the activity
 * or context and the DatabaseHandler to work on.
 */
class CallCenterViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Prices each entry's sku from the cached reports JSON, then inserts one cart row per unit
         * of its count, so {"sku":"X","count":"3"} yields three rows with the same data. The
         * returned LiveData is set to true synchronously after every insert, so the call belongs
         * on the main thread and observers get the value only once the table is filled.
         */
        fun addCartProducts(
            activity: CallCenterCart,
            productArray: JSONArray,
            mDatabaseHandler: DatabaseHandler
        ): MutableLiveData<Boolean> {
            val booleanMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

            // One timestamp is taken before the loop and reused for every row this call inserts,
            // so all of them carry the same time.
            val dateFormate =
                SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
            val date = Date()
            val timestamp = dateFormate.format(date)

            // Gains ",sku" once per unit across all products, e.g. CMLT with count 2 followed by X
            // with count 1 gives ",CMLT,CMLT,X".
            var countStringOne = ""

            for (i in 0 until productArray.length()) {
                // Both fields are read with getString, so a missing key throws out of the whole
                // function; count must be a decimal integer string for the toInt further down.
                val count = productArray.getJSONObject(i).getString("count")
                val productId = productArray.getJSONObject(i).getString("sku")

                val productTitle = StaticMethods.getSkuProducts(activity, productId)
                // Read again for each product; an empty string means no report prices are cached,
                // which leaves productPriceMap empty so that no rows are added for this product.
                val getAllReports = SharedPreferenceMethods.getFromSharedPreference(
                    activity, "allReportsJsonData"
                )
                var productPriceMap: HashMap<String, String> = HashMap()

                if (getAllReports != "") {
                    val jsonObject = JSONObject(getAllReports)
                    var foundKey: String? = null
                    // The scan only decides whether productId is a top-level key of the reports
                    // object; foundKey stays null when it is not, which skips pricing.
                    val iterator = jsonObject.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        if (key == productId) {
                            foundKey = key
                            break
                        }
                    }
                    foundKey?.let { key ->
                        productPriceMap = HashMap()
                        try {
                            val jsonObj = jsonObject.getJSONObject(key)
                            val basePrice = jsonObj.getString("price")
                            val regularDefaultDiscount = jsonObj.getString("discount")
                            // appDiscount and couponDiscount are optional and default to "0",
                            // while price and discount are required; a missing required key throws
                            // into the catch below.
                            val appSpecialDiscount = if (jsonObj.has("appDiscount")) {
                                jsonObj.getString("appDiscount")
                            } else {
                                "0"
                            }
                            val subscriptionDiscount = "0"
                            val couponDiscount = if (jsonObj.has("couponDiscount")) {
                                jsonObj.getString("couponDiscount")
                            } else {
                                "0"
                            }
                            // Final price is the base minus the sum of the four discounts, e.g.
                            // price 1000, discount 100, appDiscount 50 and coupon 0 give 850.
                            // Every field must parse as an Int, so a value such as "99.5" throws
                            // into the catch.
                            val realPrice = basePrice.toInt() -
                                    (regularDefaultDiscount.toInt() +
                                            appSpecialDiscount.toInt() +
                                            subscriptionDiscount.toInt() +
                                            couponDiscount.toInt())
                            // The final price is cached per sku here and read back through
                            // getProductPrice when the row is built, so this call has to come
                            // before the row creation.
                            StaticMethods.setProductPrice(productId, realPrice.toString())
                            StaticMethods.setProductRealPrice(productId, basePrice)
                            // Every put comes after all parsing has succeeded, so the map ends up
                            // either holding all six keys or staying empty.
                            productPriceMap["BASE_PRICE"] =
                                basePrice
                            productPriceMap["APP_SPECIAL_DISCOUNT"] = appSpecialDiscount
                            productPriceMap["FINAL_PRICE"] = realPrice.toString()
                            productPriceMap["DEFAULT_DISCOUNT"] =
                                regularDefaultDiscount
                            productPriceMap["SUBSCRIPTION_DISCOUNT"] =
                                subscriptionDiscount
                            productPriceMap["COUPON_DISCOUNT"] = couponDiscount
                        } catch (e: java.lang.Exception) {

                        }
                    }
                }

                // Each unit of the count adds one row, so the flags and the language lookup below
                // are repeated once per unit.
                val countInt = count.toInt()
                for (j in 0 until countInt) {
                    countStringOne = "$countStringOne,$productId"
                    // Marks that the cart holds PCOL or PPOL; the flag stays true until
                    // clearCallCenterData removes it.
                    if (productId == "PCOL" || productId == "PPOL") {
                        SharedPreferenceMethods.setBoolean(
                            activity, "callcenter_exemption_product",
                            true
                        )
                    }
                    // Flags a CMLT entry with a count above one; clearCallCenterData removes this
                    // flag.
                    if (productId == "CMLT" && count.toInt() > 1) {
                        SharedPreferenceMethods.setBoolean(
                            activity, "callcenter_cmlt_error", true
                        )
                    }
                    // Rows are added only for priced products. An empty map, caused by no cached
                    // reports, an unknown sku or a parse failure, skips insertion for every unit.
                    if (productPriceMap.size > 0) {
                        // Each price component goes through StaticMethods.getPaymentAmount before
                        // it is stored; the null fallbacks give "0", though a filled map always
                        // holds all six keys.
                        val productBaseAmount =
                            if (productPriceMap["BASE_PRICE"] != null) StaticMethods.getPaymentAmount(
                                activity,
                                productPriceMap["BASE_PRICE"]!!
                            ) else "0"
                        val productRegularDiscount =
                            if (productPriceMap["DEFAULT_DISCOUNT"] != null) StaticMethods.getPaymentAmount(
                                activity,
                                productPriceMap["DEFAULT_DISCOUNT"]!!
                            ) else "0"
                        val productAppSpecialDiscount =
                            if (productPriceMap["APP_SPECIAL_DISCOUNT"] != null) StaticMethods.getPaymentAmount(
                                activity,
                                productPriceMap["APP_SPECIAL_DISCOUNT"]!!
                            ) else "0"
                        val productSubscriptionDiscount =
                            if (productPriceMap["SUBSCRIPTION_DISCOUNT"] != null) StaticMethods.getPaymentAmount(
                                activity,
                                productPriceMap["SUBSCRIPTION_DISCOUNT"]!!
                            ) else "0"
                        val productCouponDiscount =
                            if (productPriceMap["COUPON_DISCOUNT"] != null) StaticMethods.getPaymentAmount(
                                activity,
                                productPriceMap["COUPON_DISCOUNT"]!!
                            ) else "0"
                        // Starts from the app language code. It falls back through
                        // getProductLanguageCode when the product's stored language list is empty
                        // or lacks this language's name.
                        var languageCode = StaticMethods.getLanguageCode(activity)
                        try {
                            val productLanguages: String =
                                mDatabaseHandler.getProductLanguages(productId)
                            if (productLanguages == "") {
                                languageCode =
                                    getProductLanguageCode(
                                        activity,
                                        languageCode,
                                        productId
                                    )
                            } else {
                                // Gson needs DefaultLanguageTypeToken to recover the
                                // ArrayList<String> element type, which is erased at runtime.
                                val productLanguageArray: ArrayList<String> =
                                    Gson().fromJson<ArrayList<String>>(
                                        productLanguages, DefaultLanguageTypeToken().type
                                    )
                                // The stored list is compared against language names, so the code
                                // is first turned into a name with AppUtils.getLanguageName.
                                if (!productLanguageArray.contains(
                                        AppUtils.getLanguageName(
                                            languageCode
                                        )
                                    )
                                ) {
                                    languageCode =
                                        getProductLanguageCode(activity, languageCode, productId)
                                }
                            }
                        } catch (e1: java.lang.Exception) {
                            // A lookup or parse failure keeps the language code chosen so far, and
                            // the row is still inserted.
                            e1.printStackTrace()
                        }
                        // Reads back the final price cached by setProductPrice above and formats
                        // it like the other amounts.
                        val productRealPrice =
                            StaticMethods.getPaymentAmount(
                                activity,
                                StaticMethods.getProductPrice(productId)
                            )
                        // Arguments are positional, so their order must follow the
                        // AddCallCenterItem constructor: id, title, final price, language, base,
                        // then the four discounts, time and currency.
                        val mCallCenterItem = AddCallCenterItem(
                            productId,
                            productTitle,
                            productRealPrice,
                            languageCode,
                            productBaseAmount,
                            productRegularDiscount,
                            productAppSpecialDiscount,
                            productSubscriptionDiscount,
                            productCouponDiscount,
                            timestamp,
                            StaticMethods.getCurrency(activity)
                        )
                        mDatabaseHandler.addCallCenterProduct(mCallCenterItem)
                    }
                }
            }

            // The unit string is saved only when at least one CMLT unit was added.
            if (countStringOne.contains(",CMLT")) {
                SharedPreferenceMethods.setToSharedPreference(
                    activity,
                    "callcenter_cmlt_count",
                    countStringOne
                )
            }

            booleanMutableLiveData.value = true

            return booleanMutableLiveData
        }

        /**
         * Posts the "total" field of the cashback API response for the user's email. The request
         * is asynchronous, so the returned LiveData starts empty, and postValue lets the callback
         * set it from any thread. On a Volley error only the stack trace is printed and the
         * LiveData never receives a value.
         */
        fun getCashbackTotal(context: Context): LiveData<String> {
            val liveData = MutableLiveData<String>()
            val params = HashMap<String, String>().apply {
                put("action", "get_total")
                // The "rt" value is the md5 of a fixed string, so it is the same on every call.
                put("rt", StaticMethods.md5("CASHBACK_API"))
                put("email", StaticMethods.getEmailId(context))
            }
            val helper = VolleyClientHelper(object : VolleyDataListener {
                override fun OnErrorReturned(error: VolleyError) {
                    error.printStackTrace()
                }

                override fun OnServerDataCompleted(result: String) {
                    val jsonObject = JSONObject(result)
                    liveData.postValue(jsonObject.getString("total"))
                }
            })
            // Sends params through VolleyClientHelper; the reply arrives later in
            // OnServerDataCompleted or OnErrorReturned.
            helper.getData(context, "https://apps.horoscope.example/api/cashback/index.php", params)
            return liveData
        }

        /**
         * Resets the call-center session by removing every call-center key listed here, then
         * dropping the cart table. This includes the flags and unit string written by
         * addCartProducts and the offer amount read by distributeOfferAmount.
         */
        fun clearCallCenterData(context: Context, mDatabaseHandler: DatabaseHandler) {
            SharedPreferenceMethods.removeSharedPreference(context, "callcenter_referenceId")
            SharedPreferenceMethods.removeSharedPreference(context, "callcenter_offeramount")
            SharedPreferenceMethods.removeSharedPreference(context, "callcenter_payment_info")
            SharedPreferenceMethods.removeSharedPreference(context, "callcenter_partner_info")
            SharedPreferenceMethods.removeSharedPreference(context, "callcenter_cmlt_count")
            SharedPreferenceMethods.removeSharedPreference(
                context, "callcenter_addProfile_details"
            )
            SharedPreferenceMethods.removeSharedPreference(context, "callcenter_bpyear")
            SharedPreferenceMethods.removeSharedPreference(
                context, "callcenter_current_location"
            )
            SharedPreferenceMethods.removeSharedPreference(context, "callcenter_orderId")
            SharedPreferenceMethods.removeSharedPreference(
                context, "callcenter_responsehelper"
            )
            SharedPreferenceMethods.removeSharedPreference(
                context, "callcenter_cashbackresponse"
            )
            SharedPreferenceMethods.removeSharedPreference(
                context, "callcenter_ischeck_amount"
            )
            // Keys written with setBoolean are removed through removeBoolean rather than
            // removeSharedPreference.
            SharedPreferenceMethods.removeBoolean(context, "callcenter_ischeck")
            SharedPreferenceMethods.removeBoolean(context, "callcenter_cmlt_error")
            SharedPreferenceMethods.removeBoolean(
                context, "callcenter_exemption_product"
            )
            // Dropping the table also discards the offer shares that distributeOfferAmount wrote
            // into the rows.
            mDatabaseHandler.deleteCallCenterTable()
        }

        /**
         * Decodes Base64, then replaces each character by position between two fixed alphabets.
         * Characters missing from the first alphabet are dropped rather than copied, so the result
         * can be shorter than the decoded text. The value is set with setValue, so the call
         * belongs on the main thread.
         */
        fun decodeText(userName: String): MutableLiveData<String> {
            val newName = MutableLiveData<String>()

            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which
            // propagates to the caller; the bytes are then read with the platform default charset.
            val decodedBytes: ByteArray = Base64.decode(userName, Base64.DEFAULT)
            var decodedName = String(decodedBytes)
            var correctName = ""
            // The lookup relies on both alphabets lining up by index, and indexOf returns the
            // first match, so each character should appear once in basestring.
            val basestring =
                "UVWXwxpqrijklyYZDEFGSabcdABCTeo9~!@#\$%^&*()_stuv2345z01678+{}|[]\\:\";'<>?,./fghmnHIJKLMNOPQR-"
            val correctstring =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789~!@#\$%^&*()_+{}[]\\:\";'<>?,./|-"
            // Each character of the scrambled alphabet is replaced by the one at the same position in the plain alphabet
            for (i in decodedName.indices) {
                try {
                    if (basestring.contains(decodedName[i])) {
                        val position = basestring.indexOf(decodedName[i])
                        correctName += correctstring[position]
                    }
                } catch (ignored: java.lang.Exception) {

                }
            }
            decodedName = correctName
            newName.value = decodedName

            return newName
        }

        /**
         * Returns "Hindi" only when the app language name contains Marathi, Oriya, Bengali or
         * Hindi and StaticMethods reports a Hindi version of CMLT; every other case gives
         * "English". It tests full language names, whereas getProductLanguageCode tests codes.
         */
        fun getCmltLanguage(context: Context): String {
            var cmltLanguage = "English"
            val getChartLanguage = StaticMethods.getLanguage(context)
            if ((getChartLanguage.contains("Marathi") || getChartLanguage.contains(
                    "Oriya"
                ) || getChartLanguage.contains("Bengali") || getChartLanguage.contains("Hindi"))
                && StaticMethods.isHindiLanguageExist(context, "CMLT")
            ) {
                cmltLanguage = "Hindi"
            }
            return cmltLanguage
        }

        /**
         * Returns "HIN" only when defaultLanguage contains MAR, ORI, BEN or HIN and the product
         * has a Hindi version; otherwise it returns "ENG". For example, "BEN" with a Hindi version
         * gives "HIN", while "ENG" gives "ENG" without checking the product.
         */
        fun getProductLanguageCode(
            activity: CallCenterCart,
            defaultLanguage: String,
            productId: String
        ): String {
            var newLanguage = "HIN"
            if (!(defaultLanguage.contains("MAR") || defaultLanguage.contains(
                    "ORI"
                ) || defaultLanguage.contains("BEN") || defaultLanguage.contains("HIN"))
            ) {
                newLanguage = "ENG"
            } else if (!StaticMethods.isHindiLanguageExist(activity, productId)) {
                newLanguage = "ENG"
            }
            return newLanguage
        }

        /**
         * Builds the request JSON: language fields first, then B-prefixed birth fields from
         * userString and G-prefixed ones from partnerString. When one side's string is empty, that
         * side is copied key by key from otherPoruthamValue, with each missing key becoming "".
         * When otherPoruthamValue is also empty, that side is set entirely to "".
         */
        fun buildHoroscopeParams(
            activity: CallCenterCart,
            userString: String,
            partnerString: String,
            reportType: String,
            otherPoruthamValue: String
        ): JSONObject {
            val paramObject = JSONObject()
            try {
                // CU reports always ask for English and add reportrequestby. Other reports send
                // the app language code in upper case, except that Bengali and Oriya codes are
                // sent as HIN.
                if (reportType == "CU") {
                    paramObject.put("reportrequestby", "M")
                    paramObject.put("language", "ENG")
                } else {

                    if (StaticMethods.getLanguageCode(activity)
                            .contains("BEN") || StaticMethods.getLanguageCode(activity)
                            .contains("ORI")
                    ) {
                        paramObject.put("language", "HIN")
                    } else {
                        paramObject.put(
                            "language",
                            StaticMethods.getLanguageCode(activity).uppercase(Locale.ENGLISH)
                        )
                    }
                }

                // A non-empty userString must be a JSON object holding place_name, dob, tob, name,
                // timeCorrection, the latitude and longitude fields and time_zone.
                if (userString != "") {
                    val userObject = JSONObject(userString)
                    val pType: Int
                    val mType: Int
                    val userPlace = userObject.getString("place_name").trim()

                    // The porutham type depends on the region of the birth place
                    if (userPlace.contains("Kerala")) {
                        // pType is used for CU reports and mType for all others. For example, a
                        // Kerala place gives 3 for CU and 1 otherwise, and a place matching no
                        // listed state gives 1 and 3.
                        pType = 3
                        mType = 1
                    } else if (userPlace.contains("Tamil Nadu") || userPlace.contains("Karnataka") || userPlace.contains(
                            "Andhra Pradesh"
                        ) || userPlace.contains("Telangana")
                    ) {
                        pType = 0
                        mType = 2
                    } else if (userPlace.contains("Sikkim") || userPlace.contains("Odisha") || userPlace.contains(
                            "West Bengal"
                        ) || userPlace.contains("Assam")
                    ) {
                        pType = 2
                        mType = 4
                    } else {
                        pType = 1
                        mType = 3
                    }
                    if (reportType == "CU") {
                        paramObject.put("poruthamType", pType)
                    } else {
                        paramObject.put("poruthamType", mType)
                    }
                    // dob is split on "-" as day, month, year, e.g. "14-08-1990" gives 14, 8 and
                    // 1990; fewer than three parts throws and stops the filling.
                    val boyDob = userObject.getString("dob")
                    val bDateBirth = boyDob.split("-".toRegex()).toTypedArray()
                    paramObject.put("BBirthday", bDateBirth[0].toInt())
                    paramObject.put("BBirthMonth", bDateBirth[1].toInt())
                    paramObject.put("BBirthYear", bDateBirth[2].toInt())
                    // tob is split on ":" into hour and minute, e.g. "07:45" gives 7 and 45.
                    val boyTob = userObject.getString("tob")
                    val bTimeBirth = boyTob.split(":".toRegex()).toTypedArray()
                    paramObject.put("BBirthHour", bTimeBirth[0].toInt())
                    paramObject.put("BBirthMinute", bTimeBirth[1].toInt())
                    paramObject.put("BBirthPlace", userObject.getString("place_name"))
                    paramObject.put("BName", userObject.getString("name"))
                    // These fields are read as strings but must parse as integers; the direction
                    // fields are copied as they are.
                    paramObject.put(
                        "BCorrection", userObject.getString("timeCorrection").toInt()
                    )
                    paramObject.put(
                        "BLatDegree", userObject.getString("latitude_deg").toInt()
                    )
                    paramObject.put(
                        "BLatMinute", userObject.getString("latitude_min").toInt()
                    )
                    paramObject.put("BLatDir", userObject.getString("lat_dir"))
                    paramObject.put(
                        "BLongDegree", userObject.getString("longitude_deg").toInt()
                    )
                    paramObject.put(
                        "BLongMinute", userObject.getString("longitude_min").toInt()
                    )
                    paramObject.put("BLongDir", userObject.getString("long_dir"))
                    // time_zone is read as hour, a dot, two minute digits and a direction suffix,
                    // e.g. "5.30E" gives BTZHour 5, BTZMinute 30 and BTZDir "E".
                    val boyTz = userObject.getString("time_zone")
                    // The dot has to be escaped because Pattern treats a bare "." as any
                    // character.
                    val regex = Pattern.compile("\\.")
                    val bTz = regex.split(boyTz)
                    paramObject.put("BTZHour", bTz[0].toInt())
                    paramObject.put("BTZMinute", bTz[1].substring(0, 2).toInt())
                    paramObject.put("BTZDir", bTz[1].substring(2))
                } else {

                    // With no stored values every B field is still written as "", so the object
                    // carries the same key set in every branch.
                    if (otherPoruthamValue == "") {
                        paramObject.put("poruthamType", "")
                        paramObject.put("BBirthday", "")
                        paramObject.put("BBirthMonth", "")
                        paramObject.put("BBirthYear", "")
                        paramObject.put("BBirthHour", "")
                        paramObject.put("BBirthMinute", "")
                        paramObject.put("BBirthPlace", "")
                        paramObject.put("BName", "")
                        paramObject.put("BCorrection", "")
                        paramObject.put("BLatDegree", "")
                        paramObject.put("BLatMinute", "")
                        paramObject.put("BLatDir", "")
                        paramObject.put("BLongDegree", "")
                        paramObject.put("BLongMinute", "")
                        paramObject.put("BLongDir", "")
                        paramObject.put("BTZHour", "")
                        paramObject.put("BTZMinute", "")
                        paramObject.put("BTZDir", "")
                    } else {
                        // Stored values are copied with get, so each keeps its JSON type, and a
                        // stored number stays a number.
                        val otherObject = JSONObject(otherPoruthamValue)
                        if (otherObject.has("poruthamType")) {
                            paramObject.put("poruthamType", otherObject["poruthamType"])
                        } else {
                            paramObject.put("poruthamType", "")
                        }
                        if (otherObject.has("BBirthday")) {
                            paramObject.put("BBirthday", otherObject["BBirthday"])
                        } else {
                            paramObject.put("BBirthday", "")
                        }
                        if (otherObject.has("BBirthMonth")) {
                            paramObject.put("BBirthMonth", otherObject["BBirthMonth"])
                        } else {
                            paramObject.put("BBirthMonth", "")
                        }
                        if (otherObject.has("BBirthYear")) {
                            paramObject.put("BBirthYear", otherObject["BBirthYear"])
                        } else {
                            paramObject.put("BBirthYear", "")
                        }
                        if (otherObject.has("BBirthHour")) {
                            paramObject.put("BBirthHour", otherObject["BBirthHour"])
                        } else {
                            paramObject.put("BBirthHour", "")
                        }
                        if (otherObject.has("BBirthMinute")) {
                            paramObject.put(
                                "BBirthMinute", otherObject["BBirthMinute"]
                            )
                        } else {
                            paramObject.put("BBirthMinute", "")
                        }
                        if (otherObject.has("BBirthPlace")) {
                            paramObject.put(
                                "BBirthPlace", otherObject["BBirthPlace"]
                            )
                        } else {
                            paramObject.put("BBirthPlace", "")
                        }
                        if (otherObject.has("BName")) {
                            paramObject.put("BName", otherObject["BName"])
                        } else {
                            paramObject.put("BName", "")
                        }
                        if (otherObject.has("BCorrection")) {
                            paramObject.put(
                                "BCorrection", otherObject["BCorrection"]
                            )
                        } else {
                            paramObject.put("BCorrection", "")
                        }
                        if (otherObject.has("BLatDegree")) {
                            paramObject.put(
                                "BLatDegree", otherObject["BLatDegree"]
                            )
                        } else {
                            paramObject.put("BLatDegree", "")
                        }
                        if (otherObject.has("BLatMinute")) {
                            paramObject.put(
                                "BLatMinute", otherObject["BLatMinute"]
                            )
                        } else {
                            paramObject.put("BLatMinute", "")
                        }
                        if (otherObject.has("BLatDir")) {
                            paramObject.put("BLatDir", otherObject["BLatDir"])
                        } else {
                            paramObject.put("BLatDir", "")
                        }
                        if (otherObject.has("BLongDegree")) {
                            paramObject.put(
                                "BLongDegree", otherObject["BLongDegree"]
                            )
                        } else {
                            paramObject.put("BLongDegree", "")
                        }
                        if (otherObject.has("BLongMinute")) {
                            paramObject.put(
                                "BLongMinute", otherObject["BLongMinute"]
                            )
                        } else {
                            paramObject.put("BLongMinute", "")
                        }
                        if (otherObject.has("BLongDir")) {
                            paramObject.put("BLongDir", otherObject["BLongDir"])
                        } else {
                            paramObject.put("BLongDir", "")
                        }
                        if (otherObject.has("BTZHour")) {
                            paramObject.put("BTZHour", otherObject["BTZHour"])
                        } else {
                            paramObject.put("BTZHour", "")
                        }
                        if (otherObject.has("BTZMinute")) {
                            paramObject.put(
                                "BTZMinute", otherObject["BTZMinute"]
                            )
                        } else {
                            paramObject.put("BTZMinute", "")
                        }
                        if (otherObject.has("BTZDir")) {
                            paramObject.put("BTZDir", otherObject["BTZDir"])
                        } else {
                            paramObject.put("BTZDir", "")
                        }
                    }
                }
                // The partner side mirrors the user side with G-prefixed keys but sets no
                // poruthamType; that comes only from the user's place or from otherPoruthamValue.
                if (partnerString != "") {
                    val userObject = JSONObject(partnerString)
                    val girlDob = userObject.getString("dob")
                    val gDateBirth = girlDob.split("-".toRegex()).toTypedArray()
                    paramObject.put("GBirthday", gDateBirth[0].toInt())
                    paramObject.put("GBirthMonth", gDateBirth[1].toInt())
                    paramObject.put("GBirthYear", gDateBirth[2].toInt())
                    val girlTob = userObject.getString("tob")
                    val gTimeBirth = girlTob.split(":".toRegex()).toTypedArray()
                    paramObject.put("GBirthHour", gTimeBirth[0].toInt())
                    paramObject.put("GBirthMinute", gTimeBirth[1].toInt())
                    paramObject.put("GBirthPlace", userObject.getString("place_name"))
                    paramObject.put("GName", userObject.getString("name"))
                    paramObject.put(
                        "GCorrection", userObject.getString("timeCorrection").toInt()
                    )
                    paramObject.put(
                        "GLatDegree", userObject.getString("latitude_deg").toInt()
                    )
                    paramObject.put(
                        "GLatMinute", userObject.getString("latitude_min").toInt()
                    )
                    paramObject.put("GLatDir", userObject.getString("lat_dir"))
                    paramObject.put(
                        "GLongDegree", userObject.getString("longitude_deg").toInt()
                    )
                    paramObject.put(
                        "GLongMinute", userObject.getString("longitude_min").toInt()
                    )
                    paramObject.put("GLongDir", userObject.getString("long_dir"))
                    // Uses the same time-zone layout as the user side, e.g. "5.30E" gives 5, 30
                    // and "E".
                    val girlTz = userObject.getString("time_zone")
                    val regex = Pattern.compile("\\.")
                    val gTz = regex.split(girlTz)
                    paramObject.put("GTZHour", gTz[0].toInt())
                    paramObject.put("GTZMinute", gTz[1].substring(0, 2).toInt())
                    paramObject.put("GTZDir", gTz[1].substring(2))
                } else {

                    // With no stored values every G field is written as "".
                    if (otherPoruthamValue == "") {
                        paramObject.put("GBirthday", "")
                        paramObject.put("GBirthMonth", "")
                        paramObject.put("GBirthYear", "")
                        paramObject.put("GBirthHour", "")
                        paramObject.put("GBirthMinute", "")
                        paramObject.put("GBirthPlace", "")
                        paramObject.put("GName", "")
                        paramObject.put("GCorrection", "")
                        paramObject.put("GLatDegree", "")
                        paramObject.put("GLatMinute", "")
                        paramObject.put("GLatDir", "")
                        paramObject.put("GLongDegree", "")
                        paramObject.put("GLongMinute", "")
                        paramObject.put("GLongDir", "")
                        paramObject.put("GTZHour", "")
                        paramObject.put("GTZMinute", "")
                        paramObject.put("GTZDir", "")
                    } else {
                        // Copies stored G fields with their original JSON types, using "" for any
                        // key that is absent.
                        val otherObject = JSONObject(otherPoruthamValue)
                        if (otherObject.has("GBirthday")) {
                            paramObject.put("GBirthday", otherObject["GBirthday"])
                        } else {
                            paramObject.put("GBirthday", "")
                        }
                        if (otherObject.has("GBirthMonth")) {
                            paramObject.put(
                                "GBirthMonth", otherObject["GBirthMonth"]
                            )
                        } else {
                            paramObject.put("GBirthMonth", "")
                        }
                        if (otherObject.has("GBirthYear")) {
                            paramObject.put("GBirthYear", otherObject["GBirthYear"])
                        } else {
                            paramObject.put("GBirthYear", "")
                        }
                        if (otherObject.has("GBirthHour")) {
                            paramObject.put("GBirthHour", otherObject["GBirthHour"])
                        } else {
                            paramObject.put("GBirthHour", "")
                        }
                        if (otherObject.has("GBirthMinute")) {
                            paramObject.put(
                                "GBirthMinute", otherObject["GBirthMinute"]
                            )
                        } else {
                            paramObject.put("GBirthMinute", "")
                        }
                        if (otherObject.has("GBirthPlace")) {
                            paramObject.put(
                                "GBirthPlace", otherObject["GBirthPlace"]
                            )
                        } else {
                            paramObject.put("GBirthPlace", "")
                        }
                        if (otherObject.has("GName")) {
                            paramObject.put("GName", otherObject["GName"])
                        } else {
                            paramObject.put("GName", "")
                        }
                        if (otherObject.has("GCorrection")) {
                            paramObject.put(
                                "GCorrection", otherObject["GCorrection"]
                            )
                        } else {
                            paramObject.put("GCorrection", "")
                        }
                        if (otherObject.has("GLatDegree")) {
                            paramObject.put(
                                "GLatDegree", otherObject["GLatDegree"]
                            )
                        } else {
                            paramObject.put("GLatDegree", "")
                        }
                        if (otherObject.has("GLatMinute")) {
                            paramObject.put(
                                "GLatMinute", otherObject["GLatMinute"]
                            )
                        } else {
                            paramObject.put("GLatMinute", "")
                        }
                        if (otherObject.has("GLatDir")) {
                            paramObject.put("GLatDir", otherObject["GLatDir"])
                        } else {
                            paramObject.put("GLatDir", "")
                        }
                        if (otherObject.has("GLongDegree")) {
                            paramObject.put(
                                "GLongDegree", otherObject["GLongDegree"]
                            )
                        } else {
                            paramObject.put("GLongDegree", "")
                        }
                        if (otherObject.has("GLongMinute")) {
                            paramObject.put(
                                "GLongMinute", otherObject["GLongMinute"]
                            )
                        } else {
                            paramObject.put("GLongMinute", "")
                        }
                        if (otherObject.has("GLongDir")) {
                            paramObject.put("GLongDir", otherObject["GLongDir"])
                        } else {
                            paramObject.put("GLongDir", "")
                        }
                        if (otherObject.has("GTZHour")) {
                            paramObject.put("GTZHour", otherObject["GTZHour"])
                        } else {
                            paramObject.put("GTZHour", "")
                        }
                        if (otherObject.has("GTZMinute")) {
                            paramObject.put(
                                "GTZMinute", otherObject["GTZMinute"]
                            )
                        } else {
                            paramObject.put("GTZMinute", "")
                        }
                        if (otherObject.has("GTZDir")) {
                            paramObject.put("GTZDir", otherObject["GTZDir"])
                        } else {
                            paramObject.put("GTZDir", "")
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // The try wraps everything, so a malformed date, time or time zone leaves the
                // later keys unset, and the partly built object is still returned.
                e.printStackTrace()
            }

            return paramObject
        }

        /**
         * Starts from the variant's place JSON and overwrites chartStyle, dob, name, gender and
         * tob from the variant. The other location fields are read and written back as the strings
         * getString returned. Each of those fields must exist, because getString throws on a
         * missing key and the catch then returns "" rather than partial JSON.
         */
        fun buildUserJson(callCenterVarients: UserVarients): String {
            var userData = ""
            try {
                val userDataObject = JSONObject(callCenterVarients.userPlaceJson)
                val dataUserName = userDataObject.getString("place_name")
                userDataObject.put("place_name", dataUserName)
                val dataTimeCorrection = userDataObject.getString("timeCorrectionValue")
                userDataObject.put("timeCorrectionValue", dataTimeCorrection)
                userDataObject.put("chartStyle", callCenterVarients.horoscopeStyle)

                userDataObject.put("dob", callCenterVarients.userDob)
                userDataObject.put("name", callCenterVarients.userName)
                userDataObject.put("gender", callCenterVarients.userGender)

                val dataJsonCorrection = userDataObject.getString("timeCorrection")
                userDataObject.put("timeCorrection", dataJsonCorrection)
                // The time is stored through timeString24HourFormat before it reaches the JSON.
                userDataObject.put(
                    "tob", StaticMethods.timeString24HourFormat(
                        callCenterVarients.userTob
                    )
                )

                val dataTime = userDataObject.getString("time_zone")
                userDataObject.put("time_zone", dataTime)
                val dataVersion = userDataObject.getString("version")
                userDataObject.put("version", dataVersion)
                val dataDegree = userDataObject.getString("latitude_deg")
                userDataObject.put("latitude_deg", dataDegree)
                val dataMinute = userDataObject.getString("latitude_min")
                userDataObject.put("latitude_min", dataMinute)
                val dataLatDir = userDataObject.getString("lat_dir")
                userDataObject.put("lat_dir", dataLatDir)
                val dataLongDeg = userDataObject.getString("longitude_deg")
                userDataObject.put("longitude_deg", dataLongDeg)
                val dataLongMin = userDataObject.getString("longitude_min")
                userDataObject.put("longitude_min", dataLongMin)
                val dataLongDir = userDataObject.getString("long_dir")
                userDataObject.put("long_dir", dataLongDir)
                // Reached only when every read above succeeded; otherwise userData stays "".
                userData = userDataObject.toString()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return userData
        }

        /**
         * Splits the stored offer amount across the cart rows in proportion to each row's final
         * price and writes each share through addCallCenterProduct(productId, amount). Does
         * nothing when no offer amount is stored, and an empty cart makes both loops no-ops.
         */
        fun distributeOfferAmount(
            activity: CallCenterCart,
            baseHandler: DatabaseHandler
        ) {
            val getOfferAmount = SharedPreferenceMethods.getFromSharedPreference(
                activity, "callcenter_offeramount"
            )
            if (getOfferAmount != "") {
                val priceList = ArrayList<String>()
                val cartItems = baseHandler.getCallCenterProducts()
                // The first pass sums the final prices, base minus the four discounts, over every
                // row; the second pass needs that total before it can compute any share.
                var totalAmount = 0.0
                for (i in cartItems.indices) {
                    val productActualPrice = cartItems[i].basePrice.toDouble()
                    val productDefaultDiscount = cartItems[i].defaultDiscount.toDouble()
                    val productAppDiscount = cartItems[i].appDiscount.toDouble()
                    val productSubscriptionDiscount = cartItems[i].subscriptionDiscount.toDouble()
                    val productCouponDiscount = cartItems[i].couponDiscount.toDouble()
                    val changeCouponDiscountPrice = productActualPrice - (productDefaultDiscount +
                            productAppDiscount + productSubscriptionDiscount + productCouponDiscount)
                    totalAmount += changeCouponDiscountPrice
                }
                for (i in cartItems.indices) {
                    val productActualPrice = cartItems[i].basePrice.toDouble()
                    val productDefaultDiscount = cartItems[i].defaultDiscount.toDouble()
                    val productAppDiscount = cartItems[i].appDiscount.toDouble()
                    val productSubscriptionDiscount = cartItems[i].subscriptionDiscount.toDouble()
                    val productCouponDiscount = cartItems[i].couponDiscount.toDouble()
                    val changeCouponDiscountPrice = productActualPrice - (productDefaultDiscount +
                            productAppDiscount + productSubscriptionDiscount + productCouponDiscount)
                    // E.g. final prices of 600 and 400 give a total of 1000, so an offer of 100
                    // yields shares of 60 and 40. The shares add back up to the offer, give or
                    // take floating-point rounding.
                    val percentagePrice = changeCouponDiscountPrice * 100 / totalAmount
                    val discountOfferAmount =
                        getOfferAmount.toDouble() * percentagePrice / 100
                    // The share is stored as a Double's toString, e.g. "60.0".
                    baseHandler.addCallCenterProduct(
                        cartItems[i].productId,
                        discountOfferAmount.toString()
                    )
                }
            }
        }


        /**
         * Rebuilds the stored horoscope parameters for the entry updateKey after one side's
         * details change. userType 0 treats detailsJson as the user side; any other value treats
         * it as the partner side. The side not passed in is filled from the stored porutham data,
         * and the photo URL goes to a different argument slot for each side. The result is
         * whatever updateAllProfileDetails returns.
         */
        fun updateProfileDetails(
            activity: CallCenterCart,
            updateKey: String,
            detailsJson: String,
            photoUrl: String,
            baseHandler: DatabaseHandler,
            reportName: String,
            userType: Int
        ): List<*> {
            val poruthamList = ArrayList<String>()
            val poruthamDetailsList = ArrayList<String>()
            // Only the first stored porutham string is used; an empty result makes
            // buildHoroscopeParams fill the other side with "".
            val poruthamValue = baseHandler.getCallCenterPoruthamData(updateKey)
            return if (userType == 0) {
                baseHandler.updateAllProfileDetails(
                    updateKey,
                    detailsJson,
                    photoUrl,
                    buildHoroscopeParams(
                        activity,
                        detailsJson,
                        "",
                        reportName,
                        if (!poruthamValue.isEmpty()) poruthamValue[0] else ""
                    ).toString(),
                    "",
                    0
                )
            } else {
                // Passes "" for the user details and photo, puts photoUrl in the later slot and
                // marks the update with 1.
                baseHandler.updateAllProfileDetails(
                    updateKey, "", "",
                    buildHoroscopeParams(
                        activity,
                        "",
                        detailsJson,
                        reportName,
                        if (!poruthamValue.isEmpty()) poruthamValue[0] else ""
                    ).toString(), photoUrl, 1
                )
            }
        }
    }

}

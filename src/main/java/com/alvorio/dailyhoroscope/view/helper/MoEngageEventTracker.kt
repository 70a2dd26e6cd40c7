/*
 * Turns screen, product, cart, coupon, payment, profile and error data into labelled payloads and
 * hands each one, under a fixed event name, to the MoEngage core classes. Most event methods
 * follow the same path: build an object with d(), call a(value, label) once per field, and usually
 * add the user name from StaticMethods and the English app name. The payload goes to
 * v.e(g0.c).d(context, eventName, payload) only when g0.c is non-null; otherwise nothing is passed
 * on. User-level values skip that path: they go as a HashMap to com.moengage.core.analytics.d.c,
 * or one attribute at a time to d.b. The object keeps no state of its own and reads everything it
 * needs from StaticMethods, SharedPreferenceMethods and resources on each call. Methods wrapped in
 * try print or swallow their exceptions and then send nothing; the others let exceptions reach the
 * caller.
 */
package com.alvorio.dailyhoroscope.view.helper

import android.content.Context
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.ProductEntry
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse
import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.firebase.remoteconfig.internal.l
import com.moengage.core.d
import com.moengage.core.internal.data.a
import com.moengage.core.internal.data.p
import com.moengage.core.internal.g0
import com.moengage.core.internal.h
import com.moengage.core.internal.model.b
import com.moengage.core.internal.o
import com.moengage.core.internal.v
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Objects

object MoEngageEventTracker {

    @JvmStatic
    fun setProductViewActions(context: Context, map: ProductEntry, buyNow: String?) {
        try {
            val welcomePayload = d()
            welcomePayload.a(map.title, "Product")
            welcomePayload.a(map.subTitle, "Product Subtitle")
            welcomePayload.a(map.sku, "SKU")
            welcomePayload.a(map.price.toDoubleOrNull(), "Price")
            welcomePayload.a(map.discount.toDoubleOrNull(), "Discount")
            welcomePayload.a(map.languages, "Language")
            welcomePayload.a(buyNow, "Status")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            // g0.c is read fresh on every call, not cached. The same null check guards every event
            // method in this object, so a null here means this call sends nothing and reports no
            // error.
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Product View Action", welcomePayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same labels and the same event name as the ProductEntry overload, so all three
     * overloads land under "Product View Action". Price and discount are passed in whatever type
     * ComboResponse declares, with no conversion here.
     */
    @JvmStatic
    fun setProductViewActions(context: Context, map: ComboResponse, buyNow: String?) {
        try {
            val welcomePayload = d()
            welcomePayload.a(map.name, "Product")
            welcomePayload.a(map.description, "Product Subtitle")
            welcomePayload.a(map.sku, "SKU")
            welcomePayload.a(map.price, "Price")
            welcomePayload.a(map.discount, "Discount")
            welcomePayload.a(map.availableLanguages, "Language")
            welcomePayload.a(buyNow, "Status")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Product View Action", welcomePayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The field mapping matches the ComboResponse overload one for one; only the argument type
     * differs.
     */
    @JvmStatic
    fun setProductViewActions(context: Context, map: ReportResponse, buyNow: String?) {
        try {
            val welcomePayload = d()
            welcomePayload.a(map.name, "Product")
            welcomePayload.a(map.description, "Product Subtitle")
            welcomePayload.a(map.sku, "SKU")
            welcomePayload.a(map.price, "Price")
            welcomePayload.a(map.discount, "Discount")
            welcomePayload.a(map.availableLanguages, "Language")
            welcomePayload.a(buyNow, "Status")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Product View Action", welcomePayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Labels are filled by argument position, not by parameter name: eventName goes under SKU,
     * currency under Product, buyNow under Profile and email under Report Language. The Currency
     * label is read from StaticMethods rather than taken from the currency argument.
     */
    @JvmStatic
    fun addToCartActions(
        context: Context,
        currency: String?,
        eventName: String?,
        price: String?,
        buyNow: String?,
        email: String?
    ) {
        try {
            val welcomePayload = d()
            welcomePayload.a("Cart", "Screen Name")
            welcomePayload.a(eventName, "SKU")
            // A null price throws NullPointerException and text such as "abc" throws
            // NumberFormatException. The catch at the end of the method takes either one, so no
            // "Add to Cart" event is sent.
            welcomePayload.a(price!!.toDouble(), "Price")
            welcomePayload.a(StaticMethods.getCurrency(context), "Currency")
            welcomePayload.a(currency, "Product")
            welcomePayload.a(buyNow, "Profile")
            welcomePayload.a(email, "Report Language")
            welcomePayload.a(StaticMethods.getLanguageCode(context), "Language")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Add to Cart", welcomePayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All four amounts are passed as the caller gave them, with no conversion or checks. Email and
     * user name come from StaticMethods.
     */
    @JvmStatic
    fun cashBackEvents(
        context: Context,
        amount: Double,
        usedCash: Double,
        creditCash: Double,
        cost: Double,
        text: String?
    ) {
        try {
            val welcomePayload = d()
            welcomePayload.a(amount, "Wallet Amount")
            welcomePayload.a(usedCash, "Cashback Applied")
            welcomePayload.a(creditCash, "Cashback Received")
            welcomePayload.a(cost, "Purchase Amount")
            welcomePayload.a(text, "Event name")
            welcomePayload.a(StaticMethods.getEmailId(context), "Email Id")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"CashBack Events", welcomePayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * cashGetString must parse as an Int and price as a Double. For example, "2" works but "2.0"
     * throws. Either failure, or a null for either value, is caught below, and no "Coupon Failure"
     * event is sent.
     */
    @JvmStatic
    fun couponFailureEvent(
        context: Context,
        price: String?,
        cashGetString: String?,
        fail: String?,
        couponCode: String?,
        cart: String?,
        noCode: String?
    ) {
        val emailid = StaticMethods.getEmailId(context)
        try {
            val welcomePayload = d()
            welcomePayload.a(fail, "Coupon Status")
            welcomePayload.a(noCode, "Coupon Name")
            welcomePayload.a(couponCode, "Coupon Details")
            welcomePayload.a(cashGetString!!.toInt(), "ItemCount")
            welcomePayload.a(price!!.toDouble(), "Price")
            welcomePayload.a(StaticMethods.getCurrency(context), "Currency")
            welcomePayload.a(cart, "CartEntries")
            welcomePayload.a(StaticMethods.getLanguageCode(context), "Language")
            welcomePayload.a(emailid, "Email")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Coupon Failure", welcomePayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds bal, parsed as a Double, under Coupon Discount. It is the first of three parse steps in
     * this method; whichever of bal, cashGetString or price fails first ends the method through
     * the catch, and the event is skipped.
     */
    @JvmStatic
    fun couponSuccessEvent(
        context: Context,
        price: String?,
        cashGetString: String?,
        success: String?,
        couponCode: String?,
        cart: String?,
        noCode: String?,
        bal: String?
    ) {
        val emailid = StaticMethods.getEmailId(context)
        try {
            val welcomePayload = d()
            welcomePayload.a(success, "Coupon Status")
            welcomePayload.a(noCode, "Coupon Name")
            welcomePayload.a(bal!!.toDouble(), "Coupon Discount")
            welcomePayload.a(couponCode, "Coupon Details")
            welcomePayload.a(cashGetString!!.toInt(), "ItemCount")
            welcomePayload.a(price!!.toDouble(), "Price")
            welcomePayload.a(StaticMethods.getCurrency(context), "Currency")
            welcomePayload.a(cart, "CartEntries")
            welcomePayload.a(StaticMethods.getLanguageCode(context), "Language")
            welcomePayload.a(emailid, "Email")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Coupon Success", welcomePayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has no try and adds neither the user name nor the app name. className goes under the Event
     * label.
     */
    @JvmStatic
    fun exceptionTracking(context: Context, className: String?, exceptionString: String?) {
        val builder = d()
        builder.a(className, "Event")
        builder.a(exceptionString, "Exception")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Exception Tracking", builder)
        }
    }

    /**
     * Parses date as dd-MM-yyyy and starts from the difference between the current year and the
     * birth year. It returns 0 when parsing fails, when date is null, or when the date is after
     * today. In that last case require throws IllegalArgumentException, which is caught before age
     * is assigned.
     */
    private fun getAge(date: String?): Int {
        var age = 0
        try {
            val df = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            val dob = df.parse(date)
            val today = Calendar.getInstance()
            val dobCal = Calendar.getInstance()
            dobCal.time = dob
            require(!dobCal.after(today)) { "Can't be born in the future".toString() }
            age = today[Calendar.YEAR] - dobCal[Calendar.YEAR]
            if (dobCal[Calendar.DAY_OF_YEAR] - today[Calendar.DAY_OF_YEAR] > 3 || dobCal[Calendar.MONTH] > today[Calendar.MONTH]) {
                age--
            } else if (dobCal[Calendar.MONTH] == today[Calendar.MONTH] && dobCal[Calendar.DAY_OF_MONTH] > today[Calendar.DAY_OF_MONTH]) {
                age--
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return age
    }

    /**
     * style is used directly as an index into R.array.chartstyles. A negative index, or one at or
     * past the array size, throws ArrayIndexOutOfBoundsException to the caller.
     */
    private fun getChartStyle(context: Context, style: Int): String {
        val arrayS = context.resources.getStringArray(R.array.chartstyles)
        return arrayS[style]
    }

    /**
     * Picks one of three resource strings. If sku is in the in-app product list, it returns
     * succeesful_payment. Otherwise, if the consultancyPurchase preference is true, it returns
     * submitted. In every other case it returns delivery_pending.
     */
    private fun getPurchaseStatus(context: Context, sku: String?): String {
        val inappProducts = StaticMethods.getInappProducts(context)
        return if (inappProducts.contains(sku)) context.resources.getString(R.string.succeesful_payment) else if (SharedPreferenceMethods.getBoolean(context, "consultancyPurchase")) context.resources.getString(R.string.submitted) else context.resources.getString(R.string.delivery_pending)
    }

    /**
     * Rewrites a timestamp from the "EEE d MMMM yyyy h:mm a" pattern into "dd MMM yyyy, hh:mm a",
     * both in English. Any failure, including null input or text in another layout, returns dt
     * unchanged.
     */
    private fun sdf(dt: String?): String? {
        return try {
            val old_format: DateFormat = SimpleDateFormat("EEE d MMMM yyyy h:mm a", Locale.ENGLISH)
            val new_format: DateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
            val oldDate = old_format.parse(dt)
            Objects.requireNonNull(oldDate)
            new_format.format(oldDate)
        } catch (e: Exception) {
            dt
        }
    }

    /**
     * Like the other navigation and selection methods without a try, an exception from
     * StaticMethods or resources here propagates to the caller.
     */
    @JvmStatic
    fun setAstrologer(context: Context, astrologerName: String?) {
        val builder = d()
        builder.a(astrologerName, "Astrologer Name")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Consultancy Selection Action", builder)
        }
    }

    /**
     * Sent under a different event name from setAstrologer, with callback under the "Payment
     * action" label.
     */
    @JvmStatic
    fun setAstrologerPayment(
        context: Context,
        astrologerName: String?,
        callback: String?
    ) {
        val builder = d()
        builder.a(astrologerName, "Astrologer Name")
        builder.a(callback, "Payment action")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Consultancy Payment Action", builder)
        }
    }

    /**
     * eventName goes under "Time Spend" as a string; it is not parsed into a number.
     */
    @JvmStatic
    fun setBlogActions(context: Context, blog: String?, eventName: String?) {
        val builder = d()
        builder.a(blog, "Blog Name")
        builder.a(eventName, "Time Spend")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Blog Action", builder)
        }
    }

    /**
     * Shares the "Button Action" event name with setConsultClickActions. That method sends extra
     * labels, so the same event can carry different fields.
     */
    @JvmStatic
    fun setButtonClickActions(
        context: Context,
        blog: String?,
        eventName: String?,
        bundleValue: String?,
        sku: String?
    ) {
        val builder = d()
        builder.a(blog, "Button Name")
        builder.a(eventName, "Screen Name")
        builder.a(bundleValue, "Target Screen Name")
        builder.a(sku, "Product Name")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Button Action", builder)
        }
    }

    /**
     * Looks up the price by sku. A null result becomes "0", so the !! below cannot fail; only
     * price text that is not a number throws. That exception is caught, and no event is sent.
     */
    @JvmStatic
    fun setBuyNowActions(context: Context, sku: String?, buyNow: String?) {
        try {
            var price = StaticMethods.getProductPrice(sku)
            if (price == null) price = "0"
            val builder = d()
            builder.a(buyNow, "Buy Now")
            builder.a(sku, "SKU")
            builder.a(price!!.toDouble(), "Price")
            builder.a(StaticMethods.getUserName(context), "User Name")
            builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Buy Now Action", builder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the price from the caller instead of looking it up. A null or non-numeric price is
     * caught, and the event is skipped.
     */
    @JvmStatic
    fun setBuyNowMakePayment(
        context: Context,
        sku: String?,
        price: String?,
        buyNow: String?
    ) {
        try {
            val builder = d()
            builder.a(buyNow, "Continue to Payment")
            builder.a(sku, "SKU")
            builder.a(price!!.toDouble(), "Price")
            builder.a(StaticMethods.getUserName(context), "User Name")
            builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Continue to Payment Action", builder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Labels are positional: astrologer goes under Screen Name and buyNow under Astrologer Name.
     * attitude is parsed as the Service Price, and a failure there skips the event.
     */
    @JvmStatic
    fun setConsultAstrologer(
        context: Context,
        astrologer: String?,
        buyNow: String?,
        mood: String?,
        attitude: String?
    ) {
        try {
            val builder = d()
            builder.a(astrologer, "Screen Name")
            builder.a(buyNow, "Astrologer Name")
            builder.a(mood, "Service Selected")
            builder.a(attitude!!.toDouble(), "Service Price")
            builder.a(StaticMethods.getUserName(context), "User Name")
            builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Consultancy Service Action", builder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Target Screen Name is always "Chat/Talk". productName is sent twice, under Product Name and
     * under Prediction Name.
     */
    @JvmStatic
    fun setConsultClickActions(
        context: Context,
        sku: String?,
        productName: String?,
        variantText: String?,
        consultText: String?
    ) {
        val builder = d()
        builder.a(consultText, "Button Name")
        builder.a(sku, "Screen Name")
        builder.a("Chat/Talk", "Target Screen Name")
        builder.a(productName, "Product Name")
        builder.a(productName, "Prediction Name")
        builder.a(variantText, "Variant Text")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Button Action", builder)
        }
    }

    /**
     * Sends no user name, only the table, the exception text and the app name.
     */
    @JvmStatic
    fun setDBExceptionTracking(
        context: Context,
        tableName: String?,
        exceptionString: String?
    ) {
        val builder = d()
        builder.a(tableName, "Table name")
        builder.a(exceptionString, "Exception string")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "DB Exception Tracking", builder)
        }
    }

    /**
     * Wrapped in try even though it only passes strings, so an error from resources is printed
     * instead of propagating.
     */
    @JvmStatic
    fun setDeeplinkActions(context: Context, string: String?) {
        try {
            val builder = d()
            builder.a(string, "Deeplink")
            builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Deeplink url Action", builder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same price lookup and "0" fallback as setBuyNowActions but has no try. A price that
     * does not parse as a Double throws NumberFormatException to the caller.
     */
    @JvmStatic
    fun setDownloadSampleActions(context: Context, sku: String?, eventName: String?) {
        var price = StaticMethods.getProductPrice(sku)
        if (price == null) price = "0"
        val builder = d()
        builder.a(eventName, "Show Details")
        builder.a(sku, "SKU")
        builder.a(price!!.toDouble(), "Price")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Download Sample Action", builder)
        }
    }

    /**
     * Sends no user name; the screen, field and status come entirely from the caller.
     */
    @JvmStatic
    fun setFieldViewActionsForReg(context: Context, view: String?, field: String?, action: String?) {
        val builder = d()
        builder.a(view, "Screen Name")
        builder.a(field, "Field Name")
        builder.a(action, "Status")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Profile Field View Actions", builder)
        }
    }

    /**
     * path goes under the "Porutham" label.
     */
    @JvmStatic
    fun setHoroscopeCompatibilityAction(context: Context, path: String?) {
        val builder = d()
        builder.a(path, "Porutham")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Horoscope Compatibility Action", builder)
        }
    }

    /**
     * name goes under "Language Selected", separate from the Language user attribute set by
     * setUserAttributeLanguage.
     */
    @JvmStatic
    fun setLanguageChangeAction(context: Context, name: String?) {
        val builder = d()
        builder.a(name, "Language Selected")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Language Change Action", builder)
        }
    }

    /**
     * Labels are positional: userName goes under Login Type and email under User Type. The User
     * Name label is read from StaticMethods, not taken from userName.
     */
    @JvmStatic
    fun setLoginAction(
        context: Context,
        loginPageMainSignInButton: String?,
        loginSuccessful: String?,
        userName: String?,
        email: String?,
        field: String?
    ) {
        val builder = d()
        builder.a(loginPageMainSignInButton, "Screen Name")
        builder.a(loginSuccessful, "Button Name")
        builder.a(userName, "Login Type")
        builder.a(email, "User Type")
        builder.a(field, "Source")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Login Action", builder)
        }
    }

    /**
     * The two sign texts and gender are passed unchanged; nothing here checks them against
     * getZodiacSign's list.
     */
    @JvmStatic
    fun setLoveMatchAction(
        context: Context,
        boyText: String?,
        girlText: String?,
        gender: String?
    ) {
        val builder = d()
        builder.a(boyText, "Male Zodiac Sign")
        builder.a(girlText, "Female Zodiac Sign")
        builder.a(gender, "Gender")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Love Match Action", builder)
        }
    }

    /**
     * Nests the whole settings map as one value under a single key and passes it to analytics d.c.
     * There is no g0.c check and no try.
     */
    @JvmStatic
    fun setPanchangaNotificationSettings(context: Context, settings: HashMap<String, Boolean>) {
        val map = HashMap<String, Any?>()
        map["Panchanga Notification Settings"] = settings
        com.moengage.core.analytics.d.c(context, map)
    }

    /**
     * Same lookup and fallback as setBuyNowActions, plus the caller's language, sent as "Product
     * Details Action".
     */
    @JvmStatic
    fun setPaymentDetailsActions(context: Context, sku: String?, buyNow: String?, language: String?) {
        try {
            var price = StaticMethods.getProductPrice(sku)
            if (price == null) price = "0"
            val builder = d()
            builder.a(buyNow, "Buy Now")
            builder.a(sku, "SKU")
            builder.a(price!!.toDouble(), "Price")
            builder.a(language, "Language")
            builder.a(StaticMethods.getUserName(context), "User Name")
            builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Product Details Action", builder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Labels are positional: currency goes under Payment gateway and pendingTransactionString
     * under Transaction ID. The price comes from the sku lookup, not from the caller.
     */
    @JvmStatic
    fun setPaymentFailureActions(
        context: Context,
        sku: String?,
        buyNow: String?,
        language: String?,
        currency: String?,
        pendingTransactionString: String?
    ) {
        try {
            var price = StaticMethods.getProductPrice(sku)
            if (price == null) price = "0"
            val builder = d()
            builder.a(buyNow, "Buy Now")
            builder.a(sku, "SKU")
            builder.a(currency, "Payment gateway")
            builder.a(pendingTransactionString, "Transaction ID")
            builder.a(price!!.toDouble(), "Price")
            builder.a(language, "Language")
            builder.a(StaticMethods.getUserName(context), "User Name")
            builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Payment Failure", builder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * action goes under "Dialog Action", as in setRatingActions, but under a different event name.
     */
    @JvmStatic
    fun setPlayStoreRatingActions(context: Context, action: String?) {
        val builder = d()
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(action, "Dialog Action")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "PlayStore Rating Action", builder)
        }
    }

    /**
     * Shares "Screen View Action" with setScreenViewActions and adds SKU. eventName goes under
     * "Time Spend".
     */
    @JvmStatic
    fun setProductScreenViewActions(context: Context, view: String?, eventName: String?, sku: String?, bundleValue: String?) {
        val builder = d()
        builder.a(view, "Screen Name")
        builder.a(eventName, "Time Spend")
        builder.a(bundleValue, "Source Screen Name")
        builder.a(sku, "SKU")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Screen View Action", builder)
        }
    }

    /**
     * When varients is null, the safe calls put null under all six profile labels, and the event
     * is still sent.
     */
    @JvmStatic
    fun setProfileEventActions(context: Context, event: String?, field: String?, varients: UserVarients?) {
        val builder = d()
        builder.a(event, "Action")
        builder.a(field, "Source Screen")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        builder.a(varients?.userName, "Name")
        builder.a(varients?.userGender, "Gender")
        builder.a(varients?.userDob, "Date of Birth")
        builder.a(varients?.userDobDateTime, "Time of Birth")
        builder.a(varients?.userPob, "Place of Birth")
        builder.a(varients?.horoscopeStyle, "Horoscope Style")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Profile Screen Action", builder)
        }
    }

    /**
     * Records a move from the view screen to the field screen, with no user name.
     */
    @JvmStatic
    fun setProfileTracking(context: Context, view: String?, field: String?) {
        val builder = d()
        builder.a(view, "Source Screen")
        builder.a(field, "Destination Screen")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Profile Screen Navigation", builder)
        }
    }

    /**
     * Labels are positional: sku goes under Gateway, string under SKU, cardNo under Coupon, paid
     * under Coupon Discount, and amount under Gateway Response. The Double parameter Amount
     * becomes the Wallet Amount.
     */
    @JvmStatic
    fun setPurchaseResponseActions(
        context: Context,
        sku: String?,
        string: String?,
        price: String?,
        discount: String?,
        cardNo: String?,
        currency: String?,
        noCode: String?,
        paid: String?,
        Amount: Double,
        transactionId: String?,
        amount: String?,
        minutesBuy: Double
    ) {
        try {
            val builder = d()
            builder.a(sku, "Gateway")
            builder.a(Amount, "Wallet Amount")
            builder.a(minutesBuy, "Credit Used")
            builder.a(string, "SKU")
            builder.a(cardNo, "Coupon")
            builder.a(paid, "Coupon Discount")
            builder.a(noCode, "Coupon Name")
            // This and the next two conversions run in order: currency to Int for ItemCount, then
            // price and discount to Double. The first null or unparsable value ends the method
            // through the catch, and no "Purchase Action" is sent.
            builder.a(currency!!.toInt(), "ItemCount")
            builder.a(price!!.toDouble(), "Price")
            builder.a(StaticMethods.getCurrency(context), "Currency")
            builder.a(discount!!.toDouble(), "Discount")
            // Status is judged from string, the value sent as SKU, and not from sku, which is sent
            // as Gateway.
            builder.a(getPurchaseStatus(context, string), "Status")
            builder.a(transactionId, "Transaction Id")
            builder.a(amount, "Gateway Response")
            builder.a(StaticMethods.getUserName(context), "User Name")
            builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
            // Campaign is read from the campaign_name shared preference at the time of the call.
            builder.a(SharedPreferenceMethods.getFromSharedPreference(context, "campaign_name"), "Campaign")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context,"Purchase Action", builder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rating is passed as a Float unchanged.
     */
    @JvmStatic
    fun setRatingActions(context: Context, rating: Float, selected: String?) {
        val builder = d()
        builder.a(rating, "Rating")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(selected, "Dialog Action")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Rating Action", builder)
        }
    }

    /**
     * value goes under "Time Spend" and bundleValue under "Source Screen Name".
     */
    @JvmStatic
    fun setScreenViewActions(
        context: Context,
        blogs: String?,
        value: String?,
        bundleValue: String?
    ) {
        val builder = d()
        builder.a(blogs, "Screen Name")
        builder.a(value, "Time Spend")
        builder.a(bundleValue, "Source Screen Name")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Screen View Action", builder)
        }
    }

    /**
     * eventName goes under Screen Name and blog under Blog.
     */
    @JvmStatic
    fun setShareActions(context: Context, eventName: String?, blog: String?) {
        val builder = d()
        builder.a(eventName, "Screen Name")
        builder.a(blog, "Blog")
        builder.a(StaticMethods.getUserName(context), "User Name")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "Share Action", builder)
        }
    }

    /**
     * time is passed as a string, so no number is parsed or checked here.
     */
    @JvmStatic
    fun setTimerViewForApi(
        context: Context,
        screenName: String?,
        name: String?,
        action: String?,
        time: String?
    ) {
        val builder = d()
        builder.a(screenName, "Screen Name")
        builder.a(name, "API Name")
        builder.a(action, "Api Status")
        builder.a(time, "Time taken")
        builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
        val moEngage = g0.c
        if (moEngage != null) {
            v.e(moEngage).d(context, "API call values", builder)
        }
    }

    /**
     * Sets single attributes through analytics d.b, then sends a map of profile values through
     * d.c. Everything after the first call runs only when userDob differs from "".
     */
    @JvmStatic
    fun setTrackingUserAttributes(mUservarients: UserVarients, email: String?, context: Context) {
        // Runs for every profile. When userDob is "", this is the only attribute set.
        com.moengage.core.analytics.d.b(
            context,
            mUservarients.userName, "USER_ATTRIBUTE_USER_FIRST_NAME"
        )
        val curYear = Calendar.getInstance()[Calendar.YEAR]
        val UserName = mUservarients.userName
        if (mUservarients.userDob != "") {
            com.moengage.core.analytics.d.b(
                context,
                UserName, "USER_ATTRIBUTE_USER_FIRST_NAME"
            )
            com.moengage.core.analytics.d.b(
                context,
                email, "USER_ATTRIBUTE_USER_EMAIL"
            )
            // The birthday attribute is built by replacing the birth year with the current year.
            // The Date is formatted with toString and parsed back using the matching pattern, then
            // formatted and reparsed as MM-dd-yyyy, which leaves midnight of that day. Any failure
            // only skips the birthday, because the catch is empty.
            val formatter1: DateFormat =
                SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            try {
                val dates1 = formatter1.parse(mUservarients.userDob)
                val calendar = Calendar.getInstance()
                calendar.time = dates1
                calendar[Calendar.YEAR] = curYear
                val dateAfterChange = calendar.time.toString()
                val today: Date = SimpleDateFormat(
                    "EEE MMM dd HH:mm:ss zzzz yyyy", Locale.ENGLISH
                ).parse(
                    dateAfterChange
                )
                val sdfr = SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH)
                val date1 = sdfr.parse(sdfr.format(today))
                com.moengage.core.analytics.d.b(
                    context,
                    date1,
                    "USER_ATTRIBUTE_USER_BDAY"
                )
            } catch (e: Exception) {
            }
            // Only an exact "Male" takes the first branch; any other value, including "male" in
            // lower case, sends the lower-cased name of f.FEMALE.
            if (mUservarients.userGender.equals("Male")) {
                com.moengage.core.analytics.d.b(
                    context,
                    com.moengage.core.model.f.MALE.toString().lowercase(Locale.ROOT),
                    "USER_ATTRIBUTE_USER_GENDER"
                )
            } else {
                com.moengage.core.analytics.d.b(
                    context,
                    com.moengage.core.model.f.FEMALE.toString().lowercase(Locale.ROOT),
                    "USER_ATTRIBUTE_USER_GENDER"
                )
            }

            val map = HashMap<String, Any?>()
            map["Currency"] = StaticMethods.getCurrency(context)
            // Location is added only when it is neither null nor "", so an empty location leaves
            // any earlier value untouched.
            if (mUservarients.currentLocation != null && mUservarients.currentLocation != "") {
                map["Location"] = mUservarients.currentLocation
            }
            map["Date of Birth"] = mUservarients.userDob
            map["Time of Birth"] = mUservarients.userDobDateTime.time
            map["Place of Birth"] = mUservarients.userPob
            // horoscopeStyle must be non-null and hold an integer index within chartstyles. This
            // part has no try, so a null, a non-number or an out-of-range index throws to the
            // caller, and d.c is never reached.
            map["Chart Style"] =
                getChartStyle(context, mUservarients.horoscopeStyle!!.toInt())
            // Age comes from getAge and is 0 whenever the birth date fails to parse or lies after
            // today.
            map["Age"] = getAge(mUservarients.userDob)
            map["Application Name"] =
                context.resources.getString(R.string.app_name_english)
            com.moengage.core.analytics.d.c(context, map)
        }
    }

    /**
     * Sends the balance as a one-entry map; there is no g0.c check and no try.
     */
    @JvmStatic
    fun setTrackingWalletAmount(walletAmount: Double, context: Context) {
        val map = HashMap<String, Any?>()
        map["Wallet Balance"] = walletAmount
        com.moengage.core.analytics.d.c(context, map)
    }

    @JvmStatic
    fun setTrackingWebviewDetails(currentUrl: String?, context: Context) {
        val map = HashMap<String, Any?>()
        map["Webview Info"] = currentUrl
        com.moengage.core.analytics.d.c(context, map)
    }

    /**
     * Does nothing when g0.c is null. The attribute is built from the fixed name, contact and
     * p.a(contact), and is queued under the task name SET_UNIQUE_ID.
     */
    @JvmStatic
    fun setUniqueId(context: Context, contact: String?) {
        val m = g0.c
        if (m != null) {
            val sdkManager: h = v.e(m)
            val attributeName = "USER_ATTRIBUTE_UNIQUE_ID"
            val attribute = b(attributeName, contact, p.a(contact))
            // Queue the attribute update on the SDK's task handler; failures are logged by the SDK
            try {
                val dataHandler = sdkManager.b
                dataHandler.a.e.b(com.moengage.core.internal.executor.d("SET_UNIQUE_ID", false, l(1, dataHandler, context, attribute)))
            } catch (e: Throwable) {
                sdkManager.a.d.a(1, e, com.moengage.core.internal.p(sdkManager))
            }
        }
    }

    /**
     * Each of the following single-key setters sends exactly one map entry through analytics d.c,
     * with no g0.c check and no try.
     */
    @JvmStatic
    fun setUserAttributeCurrentLocation(context: Context, currentLocation: String?) {
        val map = HashMap<String, Any?>()
        map["Location"] = currentLocation
        com.moengage.core.analytics.d.c(context, map)
    }

    @JvmStatic
    fun setUserAttributeDasa(context: Context, cd: String?) {
        val map = HashMap<String, Any?>()
        map["Dasa"] = cd
        com.moengage.core.analytics.d.c(context, map)
    }

    @JvmStatic
    fun setUserAttributeLanguage(context: Context, mRASelectedLanguage: String?) {
        val map = HashMap<String, Any?>()
        map["Language"] = mRASelectedLanguage
        com.moengage.core.analytics.d.c(context, map)
    }

    /**
     * Runs on a new thread, so the caller never waits and never sees an error. Both the thread
     * body and the start call swallow exceptions silently.
     */
    @JvmStatic
    fun setUserAttributeLastPurchasedProduct(context: Context, price: String?, eventTime: String?) {
        try {
            val myThread = Thread {
                try {
                    var amount = price
                    // null, "" and the literal text "null" all become "0", giving 0.0. Other text
                    // that is not a number throws inside the thread, and nothing is sent.
                    if (amount == "" || amount == "null" || amount == null) amount = "0"
                    val map = HashMap<String, Any?>()
                    map["Last Purchased Amount"] = amount.toDouble()
                    // sdf hands back the original string when eventTime is not in its input
                    // pattern, so the date may arrive in either layout.
                    map["Last Purchased Date"] = sdf(eventTime)
                    com.moengage.core.analytics.d.c(context, map)
                } catch (e: Exception) {
                }
            }
            myThread.start()
        } catch (e: Exception) {
        }
    }

    /**
     * Maps the code to a label. For example, 3 gives "Consultancy", while 0, 5 or any other value
     * not listed gives "Your Today".
     */
    @JvmStatic
    fun setUserAttributeLastViewedCategory(context: Context, i: Int) {
        val map = HashMap<String, Any?>()
        when (i) {
            1 -> map["Last Viewed Category"] = "In-Depth Horoscope"
            2 -> map["Last Viewed Category"] = "Products"
            3 -> map["Last Viewed Category"] = "Consultancy"
            4 -> map["Last Viewed Category"] = "Blog"
            else -> map["Last Viewed Category"] = "Your Today"
        }
        com.moengage.core.analytics.d.c(context, map)
    }

    @JvmStatic
    fun setUserAttributeLastViewedProduct(context: Context, sampleProductsToShow: String?) {
        val map = HashMap<String, Any?>()
        map["Last Viewed Product"] = sampleProductsToShow
        com.moengage.core.analytics.d.c(context, map)
    }

    @JvmStatic
    fun setUserAttributeLogin(context: Context, userFirstName: Boolean) {
        val map = HashMap<String, Any?>()
        map["Login"] = userFirstName
        com.moengage.core.analytics.d.c(context, map)
    }

    /**
     * getMoonSign throws for a null, a non-number or a value outside 1 to 12. There is no try
     * here, so the exception reaches the caller.
     */
    @JvmStatic
    fun setUserAttributeMoonSign(context: Context, moonSign: String?) {
        val map = HashMap<String, Any?>()
        map["Moon Sign"] = getMoonSign(moonSign)
        com.moengage.core.analytics.d.c(context, map)
    }

    /**
     * The parameter named moonSign holds the profile count, which is sent under "Number of
     * Profiles".
     */
    @JvmStatic
    fun setUserAttributeProfileCount(context: Context, moonSign: Int) {
        val map = HashMap<String, Any?>()
        map["Number of Profiles"] = moonSign
        com.moengage.core.analytics.d.c(context, map)
    }

    @JvmStatic
    fun setUserAttributeRewardPoint(context: Context, reward: String?) {
        val map = HashMap<String, Any?>()
        map["reward_points"] = reward
        com.moengage.core.analytics.d.c(context, map)
    }

    @JvmStatic
    fun setUserAttributeSubscriptionType(context: Context, CashbackDays: String?) {
        val map = HashMap<String, Any?>()
        map["Subscription Type"] = CashbackDays
        com.moengage.core.analytics.d.c(context, map)
    }

    /**
     * Same conversion rules as setUserAttributeMoonSign, using the getZodiacSign list.
     */
    @JvmStatic
    fun setUserAttributeZodiacSign(context: Context, zodiacSign: String?) {
        val map = HashMap<String, Any?>()
        map["Zodiac Sign"] = getZodiacSign(zodiacSign)
        com.moengage.core.analytics.d.c(context, map)
    }

    /**
     * The two booleans and the position index are passed unchanged; screenName goes under the
     * Product label.
     */
    @JvmStatic
    fun trackBottomBarClick(
        context: Context,
        screenName: String?,
        bundleValue: Boolean,
        click: Boolean,
        i: Int
    ) {
        try {
            val builder = d()
            builder.a(screenName, "Product")
            builder.a(bundleValue, "PopUpClick")
            builder.a(click, "FloatingButtonClick")
            builder.a(i, "CurrentScreenPosition")
            builder.a(StaticMethods.getUserName(context), "User Name")
            builder.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context, "BottomBar Click Action", builder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackCartPayAttempt(
        context: Context,
        cart: String?,
        price: String?,
        cashGetString: String?,
        noCode: String?,
        couponCode: String?,
        basePrice: Double
    ) {
        val emailid = StaticMethods.getEmailId(context)
        try {
            val welcomePayload = d()
            welcomePayload.a("Cart", "Product")
            welcomePayload.a(price!!.toDouble(), "Price")
            welcomePayload.a(StaticMethods.getCurrency(context), "Currency")
            welcomePayload.a(noCode, "Coupon Name")
            welcomePayload.a(couponCode!!.toDoubleOrNull(), "Coupon Discount")
            welcomePayload.a(cart, "CartEntries")
            welcomePayload.a(basePrice, "Discount")
            welcomePayload.a(StaticMethods.getLanguageCode(context), "Language")
            welcomePayload.a(emailid, "Email")
            welcomePayload.a(cashGetString!!.toInt(), "ItemCount")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context, "Payment Initiate", welcomePayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Product is always "Cart". price must parse as a Double and cashGetString as an Int, or the
     * catch skips the event.
     */
    @JvmStatic
    fun trackCartView(
        context: Context,
        cart: String?,
        price: String?,
        cashGetString: String?,
        coupon: String?
    ) {
        val emailid = StaticMethods.getEmailId(context)
        try {
            val welcomePayload = d()
            welcomePayload.a("Cart", "Product")
            welcomePayload.a(StaticMethods.getCurrency(context), "Currency")
            welcomePayload.a(price!!.toDouble(), "Price")
            welcomePayload.a(cart, "CartEntries")
            welcomePayload.a(StaticMethods.getLanguageCode(context), "Language")
            welcomePayload.a(emailid, "Email")
            welcomePayload.a(coupon, "Coupon")
            welcomePayload.a(cashGetString!!.toInt(), "ItemCount")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context, "Cart View", welcomePayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * source goes under channel and medium under campaign. The catch is empty, so a failure leaves
     * no trace at all.
     */
    @JvmStatic
    fun trackDeeplinkEvent(context: Context, source: String?, medium: String?) {
        try {
            val welcomePayload = d()
            welcomePayload.a(StaticMethods.GetServerUserId(context), "userId")
            welcomePayload.a(StaticMethods.getEmailId(context), "emailId")
            welcomePayload.a(StaticMethods.getUserName(context), "User Name")
            welcomePayload.a(source, "channel")
            welcomePayload.a(medium, "campaign")
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context, "Whatsapp Event Tracking", welcomePayload)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The catch is empty and uses the name e1, because e is already the error-text parameter.
     */
    @JvmStatic
    fun trackException(context: Context, e: String?) {
        try {
            val welcomePayload = d()
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            welcomePayload.a(e, "Error")
            welcomePayload.a("", "Application Version")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context, "App Exception", welcomePayload)
            }
        } catch (e1: Exception) {
        }
    }

    /**
     * Same payload shape as trackException, but the catch prints the stack trace.
     */
    @JvmStatic
    fun trackFirebaseAuthFailure(context: Context, error: String?) {
        try {
            val welcomePayload = d()
            welcomePayload.a(context.resources.getString(R.string.app_name_english), "Application Name")
            welcomePayload.a(error, "Error")
            welcomePayload.a("", "Application Version")
            val moEngage = g0.c
            if (moEngage != null) {
                v.e(moEngage).d(context, "Firebase Auth Failure", welcomePayload)
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * Uses the same attribute name and construction as setUniqueId, but queues it under SET_ALIAS
     * with a(dataHandler, context, attribute), and the catch passes o(sdkManager).
     */
    @JvmStatic
    fun updateUniqueId(context: Context, contact: String?) {
        val m = g0.c
        if (m != null) {
            val sdkManager: h = v.e(m)
            val attributeName = "USER_ATTRIBUTE_UNIQUE_ID"
            val attribute = b(attributeName, contact, p.a(contact))
            // Queue the alias update on the SDK's task handler; failures are logged by the SDK
            try {
                val dataHandler = sdkManager.b
                dataHandler.a.e.b(com.moengage.core.internal.executor.d("SET_ALIAS", false, a(dataHandler, context, attribute)))
            } catch (e: Throwable) {
                sdkManager.a.d.a(1, e, o(sdkManager))
            }
        }
    }

    /**
     * The isEmailPassedToMoEngage flag is written only after d.b returns. If that call throws, the
     * flag stays unset.
     */
    @JvmStatic
    fun updateUserEmailId(context: Context, email: String?) {
        com.moengage.core.analytics.d.b(
            context,
            email, "USER_ATTRIBUTE_USER_EMAIL"
        )
        SharedPreferenceMethods.setBoolean(context, "isEmailPassedToMoEngage", true)
    }

    /**
     * Converts a 1-based number in text into a name. For example, "3" gives index 2, which is
     * "Mithuna". A null throws NullPointerException, "0" or "13" throws
     * ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
     */
    fun getMoonSign(ms: String?): String {
        val mnSigns = arrayOf(
            "Meesha",
            "Vrishabha",
            "Mithuna",
            "Karkata",
            "Simha",
            "Kanya",
            "Tula",
            "Vrishchika",
            "Dhanu",
            "Makara",
            "Kumbha",
            "Meena"
        )
        return mnSigns[ms!!.toInt() - 1]
    }

    /**
     * Same 1-based lookup as getMoonSign. For example, "5" gives index 4, which is "Leo", and the
     * same inputs throw.
     */
    fun getZodiacSign(sg: String?): String {
        val rashi_arr = arrayOf(
            "Aries",
            "Taurus",
            "Gemini",
            "Cancer",
            "Leo",
            "Virgo",
            "Libra",
            "Scorpio",
            "Saggitarius",
            "Capricorn",
            "Aquarius",
            "Pisces"
        )
        return rashi_arr[sg!!.toInt() - 1]
    }
}

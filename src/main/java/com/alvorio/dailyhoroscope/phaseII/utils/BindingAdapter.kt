/*
 * Data binding adapters that turn a cart item's string prices, discounts, SKU, JSON payloads,
 * dates and counts into text, images, strike-through and visibility on views. Price adapters parse
 * amounts to doubles and print them with English symbols, so the decimal separator is a dot. The
 * discount-percent and strike-price adapters use the same percent formula, so they either both
 * show or both blank. Adapters that parse counts, dates or JSON catch every exception and then
 * either hide the view or keep its old content.
 */
package com.alvorio.dailyhoroscope.phaseII.utils

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import coil.Coil
import coil.request.ImageRequest
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.model.BadgeInfoResponse
import com.alvorio.freehoroscope.astrology.R
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Net price is base minus the default, app, subscription and coupon discounts, cut to two decimals
 * with no trailing zeros. For example, 499 less 100, 50, 0 and 49.456 gives 299.544, which shows
 * as the currency text followed by 299.54. A discount that does not parse throws out of the
 * binding.
 */
@BindingAdapter("discountedPrice", "currency", requireAll = true)
fun TextView.setDiscountedPrice(cartItem: CartDataModel, currencyData: String) {
    val otherSymbols = DecimalFormatSymbols(Locale.ENGLISH)
    val formatter: NumberFormat = DecimalFormat("0.##", otherSymbols)
    val basePrice = cartItem.basePrice.toDouble()
    val defDis = cartItem.defaultDiscount.toDouble()
    val appDis = cartItem.appDiscount.toDouble()
    val subDis = cartItem.subscriptionDiscount.toDouble()
    val coupDis = cartItem.couponDiscount.toDouble()
    val price = (basePrice - (defDis + appDis + subDis + coupDis))
    val dfDouble = AppConstants.symbols
    val revisedPrice = DecimalFormat("#.##", dfDouble).format(price).toDouble()
    this.text = (currencyData+formatter.format(revisedPrice)).toString()
}


/**
 * Any consultation payload other than null, empty, "null" or "NULL" takes priority over the SKU
 * and shows the consultancy image. Otherwise SKUs CU and SM get bundled drawables, and every other
 * SKU loads productImage through loadImage.
 */
@BindingAdapter("productImage")
fun ImageView.setProductImage(cartItem: CartDataModel) {
    val consultationData =  cartItem.consultationData
    if ((consultationData != null) && (consultationData != "NULL") && (consultationData != "") && (consultationData != "null")) {
        this.setImageDrawable(this.context.getDrawable(R.drawable.img_consultancy))
    } else {
        when (cartItem.productSku) {
            "CU" -> this.setImageDrawable(this.context.getDrawable(R.drawable.img_cu))
            "SM" -> this.setImageDrawable(this.context.getDrawable(R.drawable.img_sm))
            else -> this.loadImage(cartItem.productImage)
        }
    }
}

/**
 * The Coil request is enqueued asynchronously with this view as its target, so the image appears
 * after this call has returned.
 */
@BindingAdapter("image_url")
fun ImageView.loadImage(imageUrl: String?) {
    val imageLoader = Coil.imageLoader(this.context)
    val request = ImageRequest.Builder(this.context)
    request.data(imageUrl)
    request.target(this)
    imageLoader.enqueue(request.build())
}

@BindingAdapter("setReportLanguage")
fun TextView.setReportLanguage(cartItem: CartDataModel) {
    try {
        // Null, empty, "null" or "NULL" uses the report language code. Anything else is parsed as
        // JSON for "rptLang". A parse failure or missing key is swallowed and leaves the old text.
        val consultationData = cartItem.consultationData
        if ((consultationData == null) || (consultationData == "") || (consultationData == "null") || (consultationData == "NULL")) {
            this.text = AppUtils.getLanguageName(cartItem.reportLanguage)
        } else {
            val jsonObject = JSONObject(cartItem.consultationData)
            this.text = jsonObject.getString("rptLang")
        }
    } catch (e: Exception){

    }
}


/**
 * Percent is (default + app + coupon discount) × 100 / base, rounded, and the subscription
 * discount is not counted. For example, 150 off 500 gives 30, inserted as "30% OFF" into
 * applied_off_txt. A zero result blanks the text. A base of 0 with no discounts gives NaN, which
 * rounds to 0.
 */
@BindingAdapter("setDiscount")
fun TextView.setDiscountPercent(cartItem: CartDataModel) {
    val defDis = cartItem.defaultDiscount!!.toDouble()
    val appDis = cartItem.appDiscount!!.toDouble()
    val coupDis = cartItem.couponDiscount!!.toDouble()
    val basePrice = cartItem.basePrice!!.toDouble()
    val discountPer: Long = Math.round((defDis + appDis + coupDis) * 100 / basePrice)
    if (discountPer == 0L) {
        this.text = ""
    } else
        this.text = String.format(this.context.resources.getString(R.string.applied_off_txt), "${discountPer}% OFF")
}

/**
 * An ImageView gets the badge drawable and a TextView gets the badge text. Other view types, and a
 * null SKU, are left unchanged.
 */
@BindingAdapter("productBadges")
fun View.setBadge(productSku: String?) {
    if (productSku != null) {
        val badgeInfo: BadgeInfoResponse = AppUtils.getBadgeInfo(productSku)
        if (this is ImageView) {
            this.setImageDrawable(ContextCompat.getDrawable(this.context, badgeInfo.badgeDrawable))
        }
        else if (this is TextView) {
            this.text = this.context.getString(badgeInfo.badgeText)
        }
    }
}

/**
 * The view is visible only when valueStr parses to an int of at least count. DecimalFormat applies
 * only the last grouping interval, so 123456 prints as "123,456+ " plus the reports_purchased
 * text.
 */
@BindingAdapter("setPurchasedCount")
fun TextView.setPurchasedCount(count: Int, valueStr: String?) {
    try {
        if ((valueStr != "null") && (valueStr != "NULL") && (valueStr != null) && (valueStr != "")) {
            val value = valueStr.toInt()
            if (value >= count) {
                val otherSymbols = DecimalFormatSymbols(Locale.ENGLISH)
                val formatter: DecimalFormat = DecimalFormat("##,##,###", otherSymbols)
                this.text =
                    "${formatter.format(value.toInt())}+ ${this.context.getString(R.string.reports_purchased)}"
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.GONE
            }
        } else
            this.visibility = View.GONE
    }
    catch (e: Exception){
        this.visibility = View.GONE
    }

}

/**
 * Uses the same gate as setPurchasedCount but sets no text. Null, "null", "NULL", empty,
 * non-numeric input or a smaller value hides the image.
 */
@BindingAdapter("setVisibilityBind")
fun ImageView.setVisibilityIfAtLeast(valueStr: String?, count: Int) {
    try {
        if ((valueStr != "null") && (valueStr != "NULL") && (valueStr != null) && (valueStr != "")) {
            val value = valueStr.toInt()
            if (value >= count) {
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.GONE
            }
        } else
            this.visibility = View.GONE
    }
    catch (e: Exception){
        this.visibility = View.GONE
    }

}

/**
 * Shows the base price, cut to two decimals and struck through, only when the rounded discount
 * percent is non-zero. For example, 150 off 500 is 30 percent, so the currency text plus 500 is
 * struck through. A zero percent clears the text.
 */
@BindingAdapter("strikePrice", "strikeCurrency", requireAll = true)
fun TextView.setStrikePrice(cartItem: CartDataModel, currencyData:String) {
    val otherSymbols = DecimalFormatSymbols(Locale.ENGLISH)
    val formatter: NumberFormat = DecimalFormat("0.##", otherSymbols)
    val basePrice = DecimalFormat("#.##", AppConstants.symbols).format((cartItem.basePrice!!.toDouble())).toDouble()
    val defDis = cartItem.defaultDiscount!!.toDouble()
    val appDis = cartItem.appDiscount!!.toDouble()
    val coupDis = cartItem.couponDiscount!!.toDouble()
    val price = cartItem.basePrice!!.toDouble()
    val discountPer: Long = Math.round((defDis + appDis + coupDis) * 100 / price)
    if (discountPer == 0L) {
        this.text = ""
    } else {
        this.text = currencyData + formatter.format(basePrice)
        this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}

/**
 * Parses a 12-hour dd/MM/yyyy hh:mm:ss stamp and reduces it to a dd MMM yyyy string. It then
 * compares that string with today and with yesterday from the device clock to pick the
 * added-today, added-yesterday or added-on text. A parse error leaves the view visible with its
 * old text.
 */
@BindingAdapter("setAddedDate")
fun TextView.setAddedDate(time: String?) {
    if (time == null || time == "") {
        this.visibility = View.GONE
        return
    }
    try {
        this.visibility = View.VISIBLE
        val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss", Locale.ENGLISH)
        val date: Date? = sdf.parse(time)
        sdf.applyPattern("dd MMM yyyy")
        val dateFormatted: String? = date?.let { sdf.format(it) }
        val today = Calendar.getInstance().time
        val sdfToday = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        val currentDateFormatted = sdfToday.format(today)
        if (dateFormatted == currentDateFormatted)
            this.text = this.context.resources.getString(R.string.added_today_txt)
        else {
            val sdfPrevious = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, -1)
            val prevDateFormatted = sdfPrevious.format(cal.time)
            if (dateFormatted == prevDateFormatted)
                this.text = this.context.resources.getString(R.string.added_yesterday_txt)
            else
                this.text = String.format(this.context.resources.getString(R.string.added_on_txt), dateFormatted)
        }
    } catch (e: java.lang.Exception) {

    }
}

/**
 * SKUs SM and CU show change_profile. Every other item reads "name" from the userProfile JSON, and
 * any parse failure or missing key keeps the previous text.
 */
@BindingAdapter("profileNameInStatus")
fun TextView.setProfileName(cartItem: CartDataModel) {
    try {
        if ((cartItem.productSku == "SM") || (cartItem.productSku == "CU")) {
            this.text = this.context.resources.getString(R.string.change_profile)
        } else {
            val jsonObject = JSONObject(cartItem.userProfile)
            this.text = jsonObject.getString("name")
        }
    } catch (e: Exception) {

    }
}

/*
 * Starts a payment for one item through one of five channels: a UPI chooser intent, the PhonePe
 * SDK, a UPI intent bound to the Google Pay package, a separate PaytmActivity, or Razorpay's
 * Checkout. Each method only launches the payment, and results for UPI, PhonePe and Google Pay
 * come back later to the calling activity's onActivityResult under request codes 1, 777 and 493.
 * When a channel can't be started, the method calls notPaid, in most paths after a toast, and
 * notPaid posts the cancellation so the screen takes its failed path. Merchant values come from
 * string resources, and user contact details come from shared preferences.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository.payment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import android.widget.Toast
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.PaytmActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity
import com.alvorio.freehoroscope.astrology.R
import com.phonepe.intent.sdk.api.B2BPGRequestBuilder
import com.phonepe.intent.sdk.api.PhonePe
import com.phonepe.intent.sdk.api.PhonePeInitException
import com.razorpay.Checkout
import org.json.JSONObject
import java.math.BigDecimal
import java.nio.charset.Charset
import kotlin.math.roundToInt

class PaymentRepositoryImpl(private val context: Context) : PaymentRepository {

    override fun payWithUpi(activity: BaseActivity, itemName: String, amount: String) {
        val merchantVPA: String = context.resources.getString(R.string.merchant_vpa_value)
        val merchantName: String = context.resources.getString(R.string.merchant_name_value)
        val MCC: String = context.resources.getString(R.string.mcc_value)
        // itemName serves as the transaction id, the reference and part of the note, so the
        // reference seen by the result handler and by notPaid is the item name.
        val referenceId = itemName
        val transactionRef = context.resources.getString(R.string.app_name_english) + " report_purchase-" + referenceId
        val transactionNotes = transactionRef

        // pa, pn, mc, tr, am, cu and tn are the usual UPI deep-link parameters. The currency is
        // fixed at INR, so amount must already be a rupee value such as "199.00".
        val uri = Uri.parse("upi://pay").buildUpon()
            .appendQueryParameter("pa", merchantVPA)
            .appendQueryParameter("pn", merchantName)
            .appendQueryParameter("tid", referenceId)
            .appendQueryParameter("tr", referenceId)
            .appendQueryParameter("mc", MCC)
            .appendQueryParameter("am", amount)
            .appendQueryParameter("tn", transactionNotes)
            .appendQueryParameter("cu", "INR")
            .build()

        val upiPayIntent = Intent(Intent.ACTION_VIEW).apply { data = uri }
        val chooser = Intent.createChooser(upiPayIntent, context.resources.getString(R.string.pay_with))

        // The check runs on the bare intent rather than the chooser, because a chooser intent
        // resolves even when no UPI app is installed.
        if (null != upiPayIntent.resolveActivity(context.packageManager)) {
            // onActivityResult must match request code 1 to read the UPI response.
            activity.startActivityForResult(chooser, 1)
        } else {
            Toast.makeText(context, context.resources.getString(R.string.no_upi_found), Toast.LENGTH_SHORT).show()
            notPaid(activity, referenceId)
        }
    }

    override fun payWithPhonePe(activity: com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity, itemName: String, amount: String) {
        // The number falls back from "phoneNumber" to "cot_phone_number" when the first is null or
        // empty. If both are missing, JSONObject.put with null leaves mobileNumber out of the
        // payload.
        var countryNumber = SharedPreferenceMethods.getFromSharedPreference(context, "phoneNumber")
        if (countryNumber == null || countryNumber == "") {
            countryNumber = SharedPreferenceMethods.getFromSharedPreference(context, "cot_phone_number")
        }

        val data = JSONObject().apply {
            put("merchantTransactionId", itemName)
            put("merchantId", "YOUR_MERCHANT_ID")
            put("merchantUserId", itemName)
            // The amount is rounded to whole rupees before it is multiplied by 100, so "199.00" is
            // sent as "19900".
            put("amount", (amount.toDouble().roundToInt() * 100).toString())
            put("mobileNumber", countryNumber)
            put("callbackUrl", "https://callback.example/appcontroller.php?rt=43a4fcd8f33314ae8ad8a9c187972e0d")
            put("paymentInstrument", JSONObject().apply {
                put("type", "PAY_PAGE")
            })
        }

        // The payload is base64-encoded without line breaks. The same string must both travel as
        // data and feed the checksum byte for byte.
        val requestBase64 = Base64.encodeToString(data.toString().toByteArray(Charset.defaultCharset()), Base64.NO_WRAP)
        // Checksum over payload, endpoint and salt key
        val checkSum = requestBase64 + "/pg/v1/pay" + "YOUR_SALT_KEY"
        // The SHA-256 hex digest gets the "###1" suffix. The endpoint passed to setUrl must be the
        // same "/pg/v1/pay" that went into the hash.
        val sha256Checksum = AppUtils.sha256Hex(checkSum)
        val finalVerify = "$sha256Checksum###1"

        val b2BPGRequest = B2BPGRequestBuilder()
            .setData(requestBase64)
            .setChecksum(finalVerify)
            .setUrl("/pg/v1/pay")
            .build()

        try {
            // The intent targets the PhonePe app package. If it comes back null, nothing is
            // launched and notPaid is not called, so the screen stays as it was. Otherwise the
            // result returns under request code 777.
            val intent = PhonePe.getImplicitIntent(context, b2BPGRequest, "com.phonepe.app")
            intent?.let {
                activity.startActivityForResult(it, 777)
            }
        } catch (e: PhonePeInitException) {
            // Both catch branches do the same thing: log, show the network-error toast and take
            // the not-paid path.
            e.printStackTrace()
            Toast.makeText(context, context.resources.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
            notPaid(activity, itemName)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, context.resources.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
            notPaid(activity, itemName)
        }
    }

    override fun payWithGooglePay(activity: Activity, itemName: String, itemDescription: String, amount: String, deviceId: String) {
        try {
            val tez_amount = amount
            // deviceId travels as the url parameter of the UPI link.
            val tez_url = deviceId
            val merchantVPA: String = context.resources.getString(R.string.merchant_vpa_value)
            val merchantName: String = context.resources.getString(R.string.merchant_name_value)
            val MCC: String = context.resources.getString(R.string.mcc_value)
            val referenceId = itemName
            val transactionNotes = itemDescription

            // Unlike payWithUpi, this link has no tid but adds url, and the note is
            // itemDescription as given rather than a built string.
            val uri = Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", merchantVPA)
                .appendQueryParameter("pn", merchantName)
                .appendQueryParameter("mc", MCC)
                .appendQueryParameter("tr", referenceId)
                .appendQueryParameter("tn", transactionNotes)
                .appendQueryParameter("am", tez_amount)
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("url", tez_url)
                .build()

            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = uri
                // setPackage pins the intent to the Google Pay package, so no chooser appears and
                // the install check below decides whether to launch.
                setPackage("com.google.android.apps.nbu.paisa.user")
            }

            var isInstalled = true
            try {
                val packageManager = context.packageManager
                // getPackageInfo throws NameNotFoundException when the package is absent. That
                // clears isInstalled and leads to the app-not-found toast.
                packageManager.getPackageInfo("com.google.android.apps.nbu.paisa.user", PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                isInstalled = false
            } catch (activityNotFoundException: ActivityNotFoundException) {
                isInstalled = false
            }

            if (isInstalled)
                // Request code 493 carries the Google Pay result back to the activity.
                activity.startActivityForResult(intent, 493)
            else {
                Toast.makeText(context,
                    context.resources.getString(R.string.app_not_found), Toast.LENGTH_SHORT).show()
                notPaid(activity, itemName)
            }
        } catch (e: Exception) {
            // Any other failure while building or launching ends on notPaid with no toast.
            e.printStackTrace()
            notPaid(activity, itemName)
        }
    }

    override fun payWithPaytm(activity: BaseActivity, itemName: String, amount: String, isCallCenter: Boolean) {
        // PaytmActivity handles the payment itself. The sku and amount go as extras, and CARTTYPE
        // is set only for call-center carts. startActivity is used, so no result code comes back
        // to the caller.
        val intent = Intent(context, PaytmActivity::class.java).apply {
            putExtra("sku", itemName)
            putExtra("txnAmount", amount)
            if (isCallCenter) {
                putExtra("CARTTYPE", "CALLCENTER")
            }
        }
        activity.startActivity(intent)
    }

    override fun payWithRazorpay(activity: Activity, itemName: String, amount: String) {
        val razorpay = Checkout()
        razorpay.setKeyID("YOUR_RAZORPAY_KEY_ID")
        razorpay.setImage(R.drawable.ic_launcher)

        try {
            // The display name is the "name" field of the default user's place JSON. A null or
            // malformed string, or a missing field, throws and falls to the catch, which calls
            // notPaid before Checkout opens.
            val defaultUser=StaticMethods.getDefaultUser(context)
            val placeJson=defaultUser.userPlaceJson
            val name = JSONObject(placeJson).getString("name")
            val options = JSONObject()
            options.put("name", name)
            options.put("description", itemName)
            options.put("image", "https://firebasestorage.googleapis.com/v0/b/sample-app-0000.appspot.com/o/ic_launcher.png?alt=media&token=YOUR_STORAGE_TOKEN")
            // order_id is read from the "razorPay_taxid" preference, so an order must already be
            // stored there when this runs.
            options.put("order_id", SharedPreferenceMethods.getFromSharedPreference(context, "razorPay_taxid"))
            options.put("send_sms_hash", true)
            options.put("theme.color", context.getColor(R.color.colorPrimary))
            options.put("currency", StaticMethods.getCurrency(context))
            // The amount goes through BigDecimal to drop trailing zeros, then to a Double times
            // 100. For example, "199.50" becomes "199.5", then 19950.0, and is sent as the string
            // "19950.0".
            options.put("amount", (BigDecimal(amount).stripTrailingZeros().toPlainString().toDouble() * 100).toString())

            var countryNumber=SharedPreferenceMethods.getFromSharedPreference(context, "phoneNumber")
            if (countryNumber==null||countryNumber==""){
                countryNumber=SharedPreferenceMethods.getFromSharedPreference(context, "cot_phone_number")
            }
            val preFill = JSONObject()
            preFill.put("email", StaticMethods.getEmailId(context))
            preFill.put("contact", countryNumber)
            options.put("prefill", preFill)

            // Only upi and wallet are flagged in the method object passed to Checkout.
            val method = JSONObject()
            method.put("upi", true)
            method.put("wallet", true)
            options.put("method", method)

            // open shows Razorpay's checkout over the activity, and this method returns nothing
            // about the payment's outcome.
            razorpay.open(activity, options)

        } catch (e: Exception) {
            e.printStackTrace()
            notPaid(activity, itemName)
        }
    }

    /**
     * A payment app that can't be opened ends on the paying screen's not-paid path (PAY_FAIL, retry
     * dialog, cart kept), after the tap that chose it is done, as a gateway's answer comes.
     */
    private fun notPaid(activity: Activity, reference: String) = activity.window.decorView.post {
        // Activities other than CheckoutActivity and CartActivity match no branch, so the failure
        // is silently dropped for them.
        when (activity) {
            is CheckoutActivity -> activity.onPaymentCancelled("failed", reference)
            is CartActivity -> activity.onPaymentCancelled("failed", reference)
        }
    }
}

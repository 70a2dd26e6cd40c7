/*
 * Runs a payment step for a cart or checkout screen. onCreate reads the amount and sku from the
 * intent extras and builds a transaction id from a string-resource prefix and the server user id.
 * It loads a stored transaction key, shows the progress bar, and requests a checksum from
 * PaytmViewModel, observed by PaytmResultObserver. The methods overridden from com.paytm.pgsdk.c,
 * the back press and onPaymentFailed each report a result to CheckoutActivity or CartActivity and
 * then finish. They pick CheckoutActivity when the remote-config payment info variant is 1 or
 * isCallCenter is set, and CartActivity otherwise.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.databinding.InAppBillingBinding
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PaytmViewModel
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PaytmActivity : AppBaseActivity(), com.paytm.pgsdk.c {

    companion object {
        /**
         * Seeds responseCode, so it holds the string "0" until T stores the response's RESPCODE.
         */
        const val INITIAL_VALUE = 0
    }

    private val viewModel : PaytmViewModel by viewModels()

    private var responseCode: String? = INITIAL_VALUE.toString()

    var binding: InAppBillingBinding? = null
    /**
     * Set only in onCreate, so every later routing check sees the value taken from the launching
     * intent.
     */
    var isCallCenter = false

    var sku : String? = ""
    var txnId : String? = ""
    var txnAmount : String? = ""
    var transactionKey : String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = InAppBillingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Falls back to "gPayIdentification" when no key is stored. The same value goes into the
        // checksum request and every cancellation report.
        transactionKey = AppPreferences.getStringPreference(this, "TRANSACTION-KEY", "gPayIdentification")

        binding!!.progressbar.visibility = View.VISIBLE

        txnAmount = intent.extras!!.getString("txnAmount")
        sku = intent.extras!!.getString("sku")
        // For example, a prefix "P" and a server user id "42" give the txnId "P42".
        txnId = resources.getString(R.string.txn_id_prefix) + StaticMethods.GetServerUserId(this)
        // If CARTTYPE is absent or has any other value, isCallCenter stays false and routing
        // depends on the variant alone.
        if (intent.extras!!.containsKey("CARTTYPE")) {
            if (intent.extras!!.getString("CARTTYPE") == "CALLCENTER") {
                isCallCenter = true
            }
        }

        binding!!.progressbar.visibility = View.VISIBLE
        viewModel.getPaytmChecksum(
            transactionKey!!, txnId!!, txnAmount!!
        ).observe(this, PaytmResultObserver(this))
    }


    /**
     * Success needs both RESPCODE equal to "01" and a STATUS containing "TXN_SUCCESS". Any other
     * pair, such as "01" with "TXN_FAILURE", falls to the "failed" branch.
     */
    override fun T(inResponse: Bundle) {
        responseCode = inResponse.getString("RESPCODE")
        val status = inResponse.getString("STATUS")
        if (responseCode == "01" && status!!.contains("TXN_SUCCESS")) {
            // The analytics event runs on the IO dispatcher inside lifecycleScope, so it does not
            // delay the success report and finish below. It stores the amount under ITEM_ID and
            // the sku under ITEM_NAME.
            lifecycleScope.launch(Dispatchers.IO) {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, this@PaytmActivity.txnAmount)
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this@PaytmActivity.sku)
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "paytm")
                FirebaseAnalytics.getInstance(this@PaytmActivity)
                    .logEvent("app_purchases", bundle) //app_purchases
            }

            // Payment info variant 1 and call-center orders report to the checkout screen, the rest to the cart
            if(RemoteConfigUtils.getPaymentInfoVariant() == 1 || isCallCenter) {
                // Hands over the whole response bundle as text, the "paytm" label and the ORDERID
                // value.
                CheckoutActivity.getInstance()!!
                    .onPaymentSuccess2(inResponse.toString(), "paytm", inResponse.getString("ORDERID"))

            }else{
                CartActivity.getInstance()!!
                    .onPaymentSuccess2(inResponse.toString(), "paytm", inResponse.getString("ORDERID"))
            }

            finish()
        } else {

            if(RemoteConfigUtils.getPaymentInfoVariant() == 1 || isCallCenter) {
                CheckoutActivity.getInstance()!!.onPaymentCancelled("failed", transactionKey)
            } else {
                CartActivity.getInstance()!!.onPaymentCancelled("failed", transactionKey)
            }

            finish()
        }
    }

    /**
     * G, M and V have identical bodies. Each reports "payment_error" with the transaction key to
     * the chosen screen, then finishes.
     */
    override fun G() {
        if(RemoteConfigUtils.getPaymentInfoVariant() == 1 || isCallCenter) {
            CheckoutActivity.getInstance()!!.onPaymentCancelled("payment_error", transactionKey)
        }else{
            CartActivity.getInstance()!!.onPaymentCancelled("payment_error", transactionKey)
        }
        finish()
    }

    override fun M() {
        if(RemoteConfigUtils.getPaymentInfoVariant() == 1 || isCallCenter) {
            CheckoutActivity.getInstance()!!.onPaymentCancelled("payment_error", transactionKey)
        }else{
            CartActivity.getInstance()!!.onPaymentCancelled("payment_error", transactionKey)
        }
        finish()
    }

    override fun V() {
        if(RemoteConfigUtils.getPaymentInfoVariant() == 1 || isCallCenter) {
            CheckoutActivity.getInstance()!!.onPaymentCancelled("payment_error", transactionKey)
        }else{
            CartActivity.getInstance()!!.onPaymentCancelled("payment_error", transactionKey)
        }
        finish()
    }

    /**
     * Sends the same "failed" reason as an unsuccessful response in T.
     */
    fun onPaymentFailed() {
        if(RemoteConfigUtils.getPaymentInfoVariant() == 1 || isCallCenter) {
            CheckoutActivity.getInstance()!!.onPaymentCancelled("failed", transactionKey)
        }else{
            CartActivity.getInstance()!!.onPaymentCancelled("failed", transactionKey)
        }
        finish()
    }

    /**
     * Reports "userCancelled". Any exception from the report is caught, so finish still runs.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        try {
            if(RemoteConfigUtils.getPaymentInfoVariant() == 1 || isCallCenter) {
                CheckoutActivity.getInstance()!!.onPaymentCancelled("userCancelled", transactionKey)
            }else{
                CartActivity.getInstance()!!.onPaymentCancelled("userCancelled", transactionKey)
            }
        } catch (e: Exception) {
        }
        finish()
    }

    /**
     * Sends the same "userCancelled" reason as a back press, then finishes.
     */
    override fun r() {
        if(RemoteConfigUtils.getPaymentInfoVariant() == 1 || isCallCenter) {
            CheckoutActivity.getInstance()!!.onPaymentCancelled("userCancelled", transactionKey)
        }else{
            CartActivity.getInstance()!!.onPaymentCancelled("userCancelled", transactionKey)
        }
        finish()
    }


}

/*
 * Drives checkout: it lists the payment options for the user's currency, settles wallet cashback
 * after a gateway result, and builds the purchase record sent to the server. The constructor reads
 * the wallet balance, cashback, and call-center agent and invoice once, from the saved state and
 * shared preferences, and the later methods read those fields. All work runs in one scope on the
 * main dispatcher, and the cart and payment loaders are moved to the IO dispatcher. Each loader
 * gets a fresh MutableLiveData, which the caller observes. Clearing the view model cancels the
 * shared job, which stops any launch still in progress.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.presenter.PaymentResponseHelper
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The SavedStateHandle may carry WALLET_BALANCE, CASHBACK_AMT and CARTTYPE, and all three are read
 * only in init.
 */
class CheckoutViewModel(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    val checkoutRepository: CheckoutRepository,
    private val authRepository: AuthRepository,
) : ViewModel(), LifecycleObserver {

    /**
     * This is the parent of every coroutine launched here, so cancelling it in onCleared cancels
     * them all. It is never replaced, so any launch made after clearing is cancelled at once.
     */
    val job = Job()
    /**
     * The default dispatcher is Main, so handlePaymentResult and recordPurchase run on the main
     * thread. The fetch, save, clear, cancel and failure methods pass Dispatchers.IO explicitly.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    var cashbackAmount = "0"
    private var walletBalance = "0"
    /**
     * Set in init from the CARTTYPE saved-state entry, and it selects the call-center branches in
     * handlePaymentResult and recordPurchase.
     */
    var isCallCenter: Boolean
    var invoiceId = ""
    var agentName = ""
    /**
     * Read once at construction, so getPaymentOptions does not see a later change.
     */
    val isUsdPayment = checkoutRepository.isForeignUser()
    var userEmail = ""
    /**
     * recordPurchase sends this as reqid, or an empty string when it is null.
     */
    var requestId = checkoutRepository.getPhoneNumber()
    var userName = ""

    init {
        userEmail = authRepository.getUserEmail()
        userName = authRepository.getUserName()
        // Both entries are cast to String without a check. A caller that sets WALLET_BALANCE must
        // therefore also set CASHBACK_AMT as a String, or init throws.
        if (savedStateHandle.contains("WALLET_BALANCE")) {
            walletBalance = savedStateHandle.get<Any>("WALLET_BALANCE") as String
            cashbackAmount = savedStateHandle.get<Any>("CASHBACK_AMT") as String
        }
        // For call-center carts, the stored reference must contain "_", then a "-" after it, and
        // "-IN", or the index or substring calls throw. Example: "x_agent7-IN42" gives reference
        // "agent7-IN42", agentName "agent7" and invoiceId "42". If there are more underscores,
        // only the segment between the first and second one is used.
        if (savedStateHandle.contains("CARTTYPE") && savedStateHandle.get<Any>("CARTTYPE") == "CALLCENTER") {
            isCallCenter = true
            val referenceId = SharedPreferenceMethods.getFromSharedPreference(context, "callcenter_referenceId")
            val reference = referenceId.split("_".toRegex())[1]
            agentName = reference.substring(0, reference.indexOf("-"))
            invoiceId = referenceId.split("-IN".toRegex())[1]
        } else {
            isCallCenter = false
        }
    }

    /**
     * A new list is built on every call. USD users get three razorPay entries (USD, cards, net
     * banking), and other users get seven, from Google Pay through UPI. Several entries share the
     * gateway "razorPay", so the gateway alone does not tell them apart; their names do.
     */
    fun getPaymentOptions(): ArrayList<PaymentOptionResponse> {
        val paymentOptionsList = ArrayList<PaymentOptionResponse>()
        if (isUsdPayment) {
            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "razorPay",
                    icon = context.getDrawable(R.drawable.ic_icon_usd),
                    name = context.getString(R.string.pay_usd),
                    description = context.getString(R.string.pay_usd_des),
                ),
            )

            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "razorPay",
                    icon = context.getDrawable(R.drawable.ic_icon_creditcards),
                    name = context.getString(R.string.credit_debit),
                    description = context.getString(R.string.credit_debit_des),
                ),
            )

            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "razorPay",
                    icon = context.getDrawable(R.drawable.ic_icon_netban),
                    name = context.getString(R.string.netbanking),
                    description = context.getString(R.string.netbanking_des),
                ),
            )
        } else {
            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "googlePay",
                    icon = context.getDrawable(R.drawable.ic_icon_gpay),
                    name = context.getString(R.string.gpay),
                    description = "",
                ),

            )

            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "PhonePe",
                    icon = context.getDrawable(R.drawable.ic_phone_pe),
                    name = context.getString(R.string.phonepe),
                    description = context.getString(R.string.phonepe_des),
                ),
            )

            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "paytm",
                    icon = context.getDrawable(R.drawable.ic_icon_paytm),
                    name = context.getString(R.string.paytm),
                    description = context.getString(R.string.paytm_des),
                ),
            )

            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "razorPay",
                    icon = context.getDrawable(R.drawable.ic_icon_creditcards),
                    name = context.getString(R.string.credit_debit),
                    description = context.getString(R.string.credit_debit_des),
                ),
            )

            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "razorPay",
                    icon = context.getDrawable(R.drawable.ic_icon_netban),
                    name = context.getString(R.string.netbanking),
                    description = context.getString(R.string.netbanking_des),
                ),
            )

            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "payU",
                    icon = context.getDrawable(R.drawable.ic_payu),
                    name = context.getString(R.string.payu),
                    description = context.getString(R.string.payu_des),
                ),
            )

            paymentOptionsList.add(
                PaymentOptionResponse(
                    gateway = "upi",
                    icon = context.getDrawable(R.drawable.ic_icon_upi),
                    name = context.getString(R.string.upi_qr),
                    description = context.getString(R.string.upi_des),
                ),
            )
        }

        return paymentOptionsList
    }

    /**
     * Only the status "success" earns cashback, and any other status leaves the wallet string at
     * the starting walletBalance. Call-center orders only store the sku and product-name lists and
     * never write the wallet balance.
     */
    fun handlePaymentResult(
        orderStatus: String,
        gateway: String,
        transactionId: String,
        date: String,
        paymentHashMap: HashMap<String, String>,
        price: String,
        cartEntries: JSONArray?,
        cartSkuNames: ArrayList<String>,
    ) {
        // The whole result is handled inside one launch on the main dispatcher, so this method
        // returns before the wallet or preferences are written.
        scope.launch {
            val skuList: String? = paymentHashMap["skuList"]
            val productNameListStr: String? = paymentHashMap["productNameList"]
            var walletBalanceString = walletBalance
            var cashbackValue = 0.0
            if (orderStatus == "success") {
                // Users with couponPurchaseActive set and other users get their percentages from
                // different StaticMethods getters.
                val cashbackPercentage = if (SharedPreferenceMethods.getBoolean(context, "couponPurchaseActive")) {
                    StaticMethods.getOfferPercentageSubscribedUser().toDouble()
                } else {
                    StaticMethods.getOfferPercentageNormalUser().toDouble()
                }
                cashbackValue =
                    (price.toDouble() * cashbackPercentage) / 100
                walletBalanceString =
                    (
                        walletBalanceString.toDouble() -
                            cashbackAmount.toDouble() + cashbackValue
                        ).toString()
            }
            // The call-center branch saves the two lists as JSON under callcenter_responsehelper
            // and skips processPaymentResponse entirely.
            if (isCallCenter) {
                val callCenterResHelper = HashMap<String, String?>()
                callCenterResHelper["skuList"] = skuList
                callCenterResHelper["productNameList"] = productNameListStr
                val json: String = Gson().toJson(callCenterResHelper)
                SharedPreferenceMethods.setToSharedPreference(context, "callcenter_responsehelper", json)
            } else {
                val responseHelper = PaymentResponseHelper()
                // This is written for every result outside the call-center branch, failures
                // included. For a failure it rewrites the unchanged walletBalance.
                SharedPreferenceMethods.setToSharedPreference(
                    context,
                    "wallet_balance",
                    walletBalanceString,
                )
                // processPaymentResponse is called only when every string argument differs from
                // "", cartEntries is non-null and cartSkuNames has items. Otherwise the wallet is
                // still written, but the response is not processed.
                if (transactionId != "" &&
                    skuList != "" &&
                    price != "" &&
                    gateway != "" &&
                    orderStatus != "" &&
                    productNameListStr != "" &&
                    cartEntries != null &&
                    cartSkuNames.isNotEmpty() &&
                    date != ""
                ) {
                    responseHelper.processPaymentResponse(
                        transactionId,
                        skuList,
                        price,
                        context,
                        gateway,
                        orderStatus,
                        productNameListStr,
                        cartEntries,
                        cartSkuNames,
                        date,
                        false,
                    )
                }
            }
        }
    }

    /**
     * Builds the purchase map, hands it to StaticMethods.savePaymentData and sets
     * is_purchase_success to true before sending it. PurchaseResponseListener clears that data and
     * resets the flag once the server replies.
     */
    fun recordPurchase(
        transactionId: String,
        paymentGatewayName: String,
        orderStatus: String,
        productNameListStr: String,
        cartEntries: JSONArray,
        callToActionApplied: Boolean,
        shippingAddress: String,
    ) {
        try {
            scope.launch {
                val paymentData = HashMap<String, String>()
                // Any exception while filling the map, such as a userPlaceJson that is not valid
                // JSON or lacks "name", is printed and swallowed. The map then keeps only the keys
                // set before the failure and is still saved and sent below.
                try {
                    // An empty cart array is sent as an empty string rather than "[]".
                    val cartEntriesString: String = if (cartEntries.length() > 0) {
                        cartEntries.toString()
                    } else {
                        ""
                    }

                    val isWhatsAppEnabled =
                        if (SharedPreferenceMethods.getBoolean(context, "is_whatsapp_permission_enabled")) "Y" else "N"
                    val userPlaceJson = StaticMethods.getDefaultUser(context).userPlaceJson
                    val jsonObject = JSONObject(userPlaceJson)
                    val userName = jsonObject.getString("name")
                    // Falls back to "gPayIdentification" when no TRANSACTION-KEY preference is
                    // stored. This value, not the transactionId argument, is sent as txnid.
                    var transactionKey =
                        AppPreferences.getStringPreference(context, "TRANSACTION-KEY", "gPayIdentification")
                    paymentData["pg"] = paymentGatewayName
                    paymentData["txnid"] = transactionKey
                    var campaignSource =
                        SharedPreferenceMethods.getFromSharedPreference(context, "installReferrerUrl")
                    // When no referrer is stored, the install is reported as "NONE".
                    if (campaignSource == "") {
                        campaignSource = "NONE"
                    }
                    paymentData["campaignData"] = campaignSource
                    paymentData["email"] = userEmail
                    paymentData["input"] = productNameListStr
                    paymentData["status"] = "success"
                    paymentData["reqid"] = requestId ?: ""
                    paymentData["currencyValue"] = transactionId
                    paymentData["currency"] = StaticMethods.getCurrency(context)
                    paymentData["conversionRate"] = StaticMethods.getConversionRate(context).toString()
                    paymentData["userName"] = userName
                    paymentData["orderid"] = orderStatus
                    paymentData["price"] = transactionId
                    paymentData["whatsapp_check"] = isWhatsAppEnabled
                    // Call-center orders send the stored offer amount plus the invoice and agent
                    // parsed in init. Other orders send the stored agentName preference instead.
                    if (isCallCenter) {
                        paymentData["callcenter_discount"] = SharedPreferenceMethods.getFromSharedPreference(
                            context,
                            "callcenter_offeramount",
                        )
                        paymentData["invid"] = invoiceId
                        paymentData["agent_name"] = agentName
                    } else {
                        paymentData["agent_name"] = SharedPreferenceMethods.getFromSharedPreference(context, "agentName")
                    }
                    paymentData["branch_key"] = StaticMethods.getBranchKey(context)
                    // The shipping_address key is present only when callToActionApplied is true.
                    if (callToActionApplied) {
                        paymentData["shipping_address"] = shippingAddress
                    }
                    // bank_ref is sent only for razorPay, and only when a razorPay_taxid is
                    // stored. That preference is removed below only when the request is actually
                    // sent.
                    if (paymentGatewayName == "razorPay" &&
                        SharedPreferenceMethods.getFromSharedPreference(
                            context,
                            "razorPay_taxid",
                        ) != ""
                    ) {
                        paymentData["bank_ref"] = SharedPreferenceMethods.getFromSharedPreference(
                            context,
                            "razorPay_taxid",
                        )
                    }
                    paymentData["cart_entries"] = cartEntriesString
                    paymentData["mobile_number"] =
                        SharedPreferenceMethods.getFromSharedPreference(context, "phoneNumber")
                    paymentData["aaid"] =
                        SharedPreferenceMethods.getFromSharedPreference(context, "aaid")
                    // Referral fields are added only on a first purchase where both the referral
                    // code and the parent email are stored.
                    if (SharedPreferenceMethods.getBoolean(context, "is_first_purchase") &&
                        SharedPreferenceMethods.getFromSharedPreference(context, "branch_referral_code") != "" &&
                        SharedPreferenceMethods.getFromSharedPreference(context, "parent_referral_email") != ""
                    ) {
                        paymentData["parent_referral_email"] =
                            SharedPreferenceMethods.getFromSharedPreference(context, "parent_referral_email")
                        paymentData["parent_referral_code"] =
                            SharedPreferenceMethods.getFromSharedPreference(context, "branch_referral_code")
                    }
                    paymentData["campaign_name"] =
                        SharedPreferenceMethods.getFromSharedPreference(context, "campaign_name")
                    paymentData["registration_token"] =
                        StaticMethods.getCurrentToken(context)
                    // rt is the md5 of a fixed tag. Call-center orders without a call to action
                    // use the call-center tag, and every other case uses the cart tag.
                    if (isCallCenter) {
                        if (callToActionApplied) {
                            paymentData["rt"] =
                                StaticMethods.md5("PRODUCT_PURCHASE_CART")
                        } else {
                            paymentData["rt"] = StaticMethods.md5("CALLCENTER-SUCCESS")
                        }
                    } else {
                        paymentData["rt"] = StaticMethods.md5("PRODUCT_PURCHASE_CART")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The listener holds this view model so it can reach its context when the reply
                // arrives.
                val mCommonVolleyDataHelper = VolleyClientHelper(PurchaseResponseListener(this@CheckoutViewModel))

                // Only call-center orders without a call to action keep a JSON copy of the map,
                // stored under callcenter_payment_info.
                if (isCallCenter && !callToActionApplied) {
                    val json: String = Gson().toJson(paymentData)
                    SharedPreferenceMethods.setToSharedPreference(context, "callcenter_payment_info", json)
                }
                // Runs whether or not the network is up, so the map and the true flag are kept
                // even when nothing is sent.
                StaticMethods.savePaymentData(context, paymentData)
                SharedPreferenceMethods.setBoolean(context, "is_purchase_success", true)

                // Without a network, the map is not sent here and razorPay_taxid is kept. The
                // listener never runs, so the saved data and flag remain.
                if (StaticMethods.isNetworkAvailable(context)) {
                    mCommonVolleyDataHelper.getData(
                        context,
                        "https://apps.example/app/appcontroller.php",
                        paymentData,
                    )
                    SharedPreferenceMethods.removeSharedPreference(context, "razorPay_taxid")
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The casts are unchecked because of type erasure, so a list of another element type fails
     * only when an element is read. The returned LiveData has no value yet when returned. It is
     * handed, with the typed lists, to FetchCheckoutJsonLambda on the IO dispatcher.
     */
    fun fetchCartEntries(
        userName: String,
        cartEntriesList: List<Any>,
        callCenterCartEntries: List<Any>,
    ): MutableLiveData<Resource<JSONArray>> {
        val result = MutableLiveData<Resource<JSONArray>>()
        scope.launch(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            FetchCheckoutJsonLambda(this@CheckoutViewModel, userName, cartEntriesList as List<CartDataModel>,
                callCenterCartEntries as List<CallCenterItem>, result)()
        }
        return result
    }

    /**
     * Same pattern as fetchCartEntries: the typed lists and a fresh LiveData go to
     * LoadCheckoutMapLambda on the IO dispatcher, and the caller observes the returned LiveData.
     */
    fun fetchPaymentDetails(
        userName: String,
        cartEntriesList: List<Any>,
        callCenterCartEntries: List<Any>,
    ): MutableLiveData<Resource<HashMap<String, String>>> {
        val result = MutableLiveData<Resource<HashMap<String, String>>>()

        scope.launch(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            LoadCheckoutMapLambda(this@CheckoutViewModel, userName, cartEntriesList as List<CartDataModel>,
                callCenterCartEntries as List<CallCenterItem>, result)()
        }

        return result
    }

    /**
     * Same pattern again, with the lists and the LiveData handed to CheckoutDataLoader.
     */
    fun fetchProductNames(
        userName: String,
        cartEntriesList: List<Any>,
        callCenterCartEntries: List<Any>,
    ): MutableLiveData<Resource<ArrayList<String?>>> {
        val result = MutableLiveData<Resource<ArrayList<String?>>>()

        scope.launch(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            CheckoutDataLoader(this@CheckoutViewModel, userName, cartEntriesList as List<CartDataModel>,
                callCenterCartEntries as List<CallCenterItem>, result)()
        }

        return result
    }

    /** The call center order's items, read by CallCenterItemsLambda. */
    fun fetchCallCenterList(): MutableLiveData<Resource<MutableList<CallCenterItem>>> {
        // Each call creates a new LiveData, so observers of an earlier call see nothing from this
        // one.
        val result = MutableLiveData<Resource<MutableList<CallCenterItem>>>()
        scope.launch(Dispatchers.IO) { CallCenterItemsLambda(this@CheckoutViewModel, result).invoke() }
        return result
    }

    /** Keeps the order's items for after the payment (SaveCheckoutDataLambda). */
    @Suppress("UNCHECKED_CAST")
    fun saveCheckoutData(cartItems: List<*>?, callCenterItems: List<CallCenterItem>?) {
        // The cast of cartItems is unchecked, and a null list passes through as null.
        scope.launch(Dispatchers.IO) { SaveCheckoutDataLambda(this@CheckoutViewModel, cartItems as List<CartDataModel>?, callCenterItems)() }
    }

    /** Clears the paid order from the cart (ClearCheckoutJob). */
    fun removeCheckoutDetails() {
        // Runs on IO inside the view model's scope, so clearing the view model before the job
        // finishes cancels it.
        scope.launch(Dispatchers.IO) { ClearCheckoutJob(this@CheckoutViewModel).run() }
    }

    /** The user left the gateway without paying: the server hears USER_CANCEL (CancelPaymentLambda). */
    fun cancelPayment(txnId: String, cartArray: JSONArray, sku: String, price: String, gateway: String) {
        // Launches on IO and returns at once, and the caller gets no result or completion signal.
        // reportPaymentFailure below behaves the same way.
        scope.launch(Dispatchers.IO) { CancelPaymentLambda(this@CheckoutViewModel, txnId, cartArray, sku, price, gateway)() }
    }

    /** The gateway failed the payment: the server hears PAY_FAIL (CheckoutPaymentFailureReporter). */
    fun reportPaymentFailure(transactionData: String?, txnId: String, cartArray: JSONArray, sku: String, price: String, gateway: String) {
        scope.launch(Dispatchers.IO) { CheckoutPaymentFailureReporter(transactionData, this@CheckoutViewModel, txnId, cartArray, sku, price, gateway).report() }
    }

    /**
     * Cancelling the shared job cancels every coroutine still running in scope, including any
     * unfinished recordPurchase or loader.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    /**
     * Both callbacks clear the data passed to savePaymentData and reset is_purchase_success, so
     * either kind of reply ends the pending purchase. Only a successful reply also clears the
     * campaign data.
     */
    private class PurchaseResponseListener(private val model: CheckoutViewModel) : VolleyDataListener {
        override fun OnServerDataCompleted(resultServerData: String) {
            StaticMethods.clearPaymentData(model.context)
            StaticMethods.clearCampaginData(model.context)
            SharedPreferenceMethods.setBoolean(model.context, "is_purchase_success", false)
        }

        override fun OnErrorReturned(error: VolleyError) {
            StaticMethods.clearPaymentData(model.context)
            SharedPreferenceMethods.setBoolean(model.context, "is_purchase_success", false)
        }
    }
}

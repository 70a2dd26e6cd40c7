/*
 * Supplies the payment screen with the user's identity, the payment methods for the user's region,
 * and handlers for payment outcomes. Initialization runs in source order: user fields are filled
 * synchronously, isForeignUser is read, and then a second init block reloads the request id and
 * name on IO and fills paymentOptionsResponseList. Outcomes go out through helper objects launched
 * in viewModelScope: success through PaymentResponseProcessor, and cancellation and failure
 * through their own reporters. The option lists are rebuilt on every call from string and drawable
 * resources, so they follow context's current locale.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PaymentViewModel(
    val context: Context,
    private val authRepository: AuthRepository,
    val checkoutRepository: CheckoutRepository
) : ViewModel() , LifecycleObserver{


    val userJson = JSONObject()
    var requestId: String = ""
    var email: String = ""
    /**
     * Nullable because the lookup result is stored as-is. It is read once, at construction.
     */
    var userId: String? = StaticMethods.GetServerUserId(context)
    var userName: String = ""


    /**
     * Filled on IO by the second init block. A reader on another thread may find it empty or
     * partly filled until that coroutine finishes.
     */
    private val paymentOptionsResponseList = arrayListOf<PaymentOptionResponse>()

    /**
     * Kotlin runs property initializers and init blocks in source order. This block fills the user
     * fields synchronously, before isForeignUser is set.
     */
    init {
        email = authRepository.getUserEmail()
        // Falls back to an empty string when the repository has no phone number.
        requestId = checkoutRepository.getPhoneNumber() ?: ""
        userName = authRepository.getUserName()
    }

     /**
      * Initialized after the first init block and before the second. getPaymentOptions reads it,
      * so the IO launch that calls getPaymentOptions must stay below this line. Otherwise it could
      * see the default false.
      */
     val isForeignUser = checkoutRepository.isForeignUser()
    override fun onCleared() {
        super.onCleared()
        // job is reassigned in the second init block, so at this point it refers to the
        // option-loading launch.
        job?.cancel()
    }

    /**
     * Only forwards its arguments. walletbalance and wallettotalused become the processor's
     * walletBalance and usedAmount.
     */
    fun handlePaymentResponse(
        status: String,
        gateway: String,
        txnId: String,
        userId: String,
        values: HashMap<String,String>,
        amount: String,
        items: JSONArray,
        itemIds: ArrayList<String>,
        walletbalance: String,
        wallettotalused:String,
    ) {
        // Runs on viewModelScope's main dispatcher, so the preference write and helper call inside
        // process happen on the main thread.
        viewModelScope.launch {
            PaymentResponseProcessor(
                values = values,
                model = this@PaymentViewModel,
                status = status,
                amount = amount,
                walletBalance = walletbalance,
                usedAmount = wallettotalused,
                txnId = txnId,
                gateway = gateway,
                items = items,
                itemIds = itemIds,
                userId = userId
            ).process()
        }

    }

    /** The payment_card names of the stored payment options (PaymentOptionsLoader). */
    val paymentCards = ArrayList<String>()

    /** Gateways to try when the first one fails; empty unless the payment settings give some. */
    val fallbackOptions = ArrayList<String>()
    /**
     * A separate flag: adding to fallbackOptions does not change it, so it has to be set along
     * with the list.
     */
    var hasFallbackOptions = false

    /** The card rows of the gateway list (all Razorpay). */
    fun cardOptions(): ArrayList<PaymentOptionResponse> = ArrayList(getPaymentOptions().filter { it.id == "razorPay" })

    /** The app-based rows of the gateway list. */
    fun phonePeOptions(): ArrayList<PaymentOptionResponse> = ArrayList(getPaymentOptions().filter { it.id != "razorPay" })

    /** The cart's items as the order JSON (LoadPaymentCartLambda); skuLanguageJson names CMLT's languages. */
    fun getCartJson(skuLanguageJson: String, cartItems: List<CartDataModel>): MutableLiveData<Resource<JSONArray>> {
        val result = MutableLiveData<Resource<JSONArray>>()
        // Every call from here passes emptyList() as the helper's fourth argument. The JSON is
        // posted to the returned LiveData.
        viewModelScope.launch(Dispatchers.IO) { LoadPaymentCartLambda(this@PaymentViewModel, skuLanguageJson, cartItems, emptyList(), result)() }
        return result
    }

    /** The user left the gateway without paying: the server hears USER_CANCEL (UserCancelPaymentLambda). */
    fun cancelPayment(txnId: String, cartItems: JSONArray, sku: String, price: String, gateway: String) {
        viewModelScope.launch(Dispatchers.IO) { UserCancelPaymentLambda(this@PaymentViewModel, txnId, cartItems, sku, price, gateway).invoke() }
    }

    /** The gateway failed the payment: the server hears PAY_FAIL (PaymentFailureReporter). */
    fun reportPaymentFailure(transactionData: String?, txnId: String, cartItems: JSONArray, sku: String, price: String, gateway: String) {
        viewModelScope.launch(Dispatchers.IO) { PaymentFailureReporter(transactionData, this@PaymentViewModel, txnId, cartItems, sku, price, gateway).execute() }
    }

    /**
     * Declared between the two init blocks, so it is still null during the first block and is
     * assigned in the second.
     */
    private var job: Job? = null
        /**
         * Runs after the block above. The request id and user name are read again on IO,
         * overwriting the synchronous values when that coroutine finishes.
         */
        init {
            // Runs synchronously on the constructing thread, before either IO launch starts.
            StaticMethods.pickCountryCode(context)
            // The try covers only starting the coroutine. launch returns before its block runs, so
            // an exception thrown inside the block is not caught here.
            try {
                job = CoroutineScope(Dispatchers.IO).launch {
                    requestId = checkoutRepository.getPhoneNumber() ?: ""
                    userName = authRepository.getUserName()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Reassigning job drops the handle to the previous launch. onCleared can then cancel
            // only this one.
            job = CoroutineScope(Dispatchers.IO).launch {
                // isForeignUser already holds its value here, because its initializer runs before
                // this block.
                paymentOptionsResponseList.addAll(getPaymentOptions())
            }
        }

    /**
     * Builds a new list on every call. Foreign users get three razorPay rows: USD, card and
     * netbanking. Everyone else gets six rows in this order: Google Pay, UPI, Paytm, card,
     * netbanking (both razorPay) and PayU.
     */
    fun getPaymentOptions(): ArrayList<PaymentOptionResponse> {
        val localList = arrayListOf<PaymentOptionResponse>()
            if (isForeignUser) {
                localList.clear()
                localList.add(
                    PaymentOptionResponse(
                        paymentMethod = "razorPay",
                        drawable = context.getDrawable(R.drawable.ic_icon_usd),
                        title = context.getString(R.string.pay_usd),
                        description = context.getString(R.string.pay_usd_des),
                    )
                )
                localList.add(
                    PaymentOptionResponse(
                        paymentMethod = "razorPay",
                        drawable = context.getDrawable(R.drawable.ic_icon_creditcards),
                        title = context.getString(R.string.credit_debit),
                        description = context.getString(R.string.credit_debit_des),

                        )
                )
                localList.add(
                    PaymentOptionResponse(
                        paymentMethod = "razorPay",
                        drawable = context.getDrawable(R.drawable.ic_icon_netban),
                        title = context.getString(R.string.netbanking),
                        description = context.getString(R.string.netbanking_des),

                        )
                )

            } else {
                localList.clear()
                // Google Pay is the only row built with an empty description.
                localList.add(
                    PaymentOptionResponse(
                        paymentMethod = "googlePay",
                        drawable = context.getDrawable(R.drawable.ic_icon_gpay),
                        title = context.getString(R.string.gpay),
                        description = "",

                        )
                )
                localList.add(
                    PaymentOptionResponse(
                        paymentMethod = "upi",
                        drawable = context.getDrawable(R.drawable.ic_icon_upi),
                        title = context.getString(R.string.upi_qr),
                        description = context.getString(R.string.upi_des),

                        )
                )

                localList.add(
                    PaymentOptionResponse(
                        paymentMethod = "paytm",
                        drawable = context.getDrawable(R.drawable.ic_icon_paytm),
                        title = context.getString(R.string.paytm),
                        description = context.getString(R.string.paytm_des),


                        )
                )

                localList.add(
                    PaymentOptionResponse(
                        paymentMethod = "razorPay",
                        drawable = context.getDrawable(R.drawable.ic_icon_creditcards),
                        title = context.getString(R.string.credit_debit),
                        description = context.getString(R.string.credit_debit_des),

                        )
                )
                localList.add(
                    PaymentOptionResponse(
                        paymentMethod = "razorPay",
                        drawable = context.getDrawable(R.drawable.ic_icon_netban),
                        title = context.getString(R.string.netbanking),
                        description = context.getString(R.string.netbanking_des),

                        )
                )
                localList.add(
                    PaymentOptionResponse(
                        paymentMethod = "payU",
                        drawable = context.getDrawable(R.drawable.ic_payu),
                        title = context.getString(R.string.payu),
                        description = context.getString(R.string.payu_des),

                        )
                )
            }

        return localList
    }
    /**
     * Builds the same set of methods as getPaymentOptions, but lists card and netbanking before
     * Paytm for domestic users. It also uses the str_credit_debit and upi titles in place of
     * credit_debit and upi_qr. Neither list is cached.
     */
    fun getPaymentOptionsV2(): ArrayList<PaymentOptionResponse> {
        val localList = arrayListOf<PaymentOptionResponse>()
        if (isForeignUser) {
            localList.clear()
            localList.add(
                PaymentOptionResponse(
                    paymentMethod = "razorPay",
                    drawable = context.getDrawable(R.drawable.ic_icon_usd),
                    title = context.getString(R.string.pay_usd),
                    description = context.getString(R.string.pay_usd_des),
                )
            )
            localList.add(
                PaymentOptionResponse(
                    paymentMethod = "razorPay",
                    drawable = context.getDrawable(R.drawable.ic_icon_creditcards),
                    title = context.getString(R.string.str_credit_debit),
                    description = context.getString(R.string.credit_debit_des),

                    )
            )
            localList.add(
                PaymentOptionResponse(
                    paymentMethod = "razorPay",
                    drawable = context.getDrawable(R.drawable.ic_icon_netban),
                    title = context.getString(R.string.netbanking),
                    description = context.getString(R.string.netbanking_des),

                    )
            )

        } else {
            localList.clear()
            localList.add(
                PaymentOptionResponse(
                    paymentMethod = "googlePay",
                    drawable = context.getDrawable(R.drawable.ic_icon_gpay),
                    title = context.getString(R.string.gpay),
                    description = "",

                    )
            )
            localList.add(
                PaymentOptionResponse(
                    paymentMethod = "upi",
                    drawable = context.getDrawable(R.drawable.ic_icon_upi),
                    title = context.getString(R.string.upi),
                    description = context.getString(R.string.upi_des),

                    )
            )

            localList.add(
                PaymentOptionResponse(
                    paymentMethod = "razorPay",
                    drawable = context.getDrawable(R.drawable.ic_icon_creditcards),
                    title = context.getString(R.string.str_credit_debit),
                    description = context.getString(R.string.credit_debit_des),

                    )
            )
            localList.add(
                PaymentOptionResponse(
                    paymentMethod = "razorPay",
                    drawable = context.getDrawable(R.drawable.ic_icon_netban),
                    title = context.getString(R.string.netbanking),
                    description = context.getString(R.string.netbanking_des),

                    )
            )
            localList.add(
                PaymentOptionResponse(
                    paymentMethod = "paytm",
                    drawable = context.getDrawable(R.drawable.ic_icon_paytm),
                    title = context.getString(R.string.paytm),
                    description = context.getString(R.string.paytm_des),

                    )
            )
            localList.add(
                PaymentOptionResponse(
                    paymentMethod = "payU",
                    drawable = context.getDrawable(R.drawable.ic_payu),
                    title = context.getString(R.string.payu),
                    description = context.getString(R.string.payu_des),

                    )
            )
        }


        return localList
    }
}

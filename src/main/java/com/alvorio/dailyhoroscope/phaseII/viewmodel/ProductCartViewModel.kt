package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.CashBackResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.lifecycle.viewModelScope
import com.alvorio.dailyhoroscope.data.network.WebServiceListener.ResponseCallback
import com.alvorio.dailyhoroscope.data.network.WebServiceListener
import com.alvorio.dailyhoroscope.phaseII.model.ActiveCouponResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The cart's view model. Its work runs in the classes beside it that take it (LoadCartEntries,
 * CouponCartUpdater, RemoveCartItemLambda, CartViewTracker ...), which read the members here.
 */
class ProductCartViewModel(
    val context: Context,
    private val authRepository: AuthRepository,
    private val checkoutRepository: CheckoutRepository
) : ViewModel(), LifecycleObserver {

    private val databaseHandlerLazy = lazy { DatabaseHandler.getInstance(context) }

    val mDatabaseHandler: DatabaseHandler
        get() = databaseHandlerLazy.value

    @JvmField
    val currency: String = StaticMethods.getCurrencySymbol(context)

    val gstEnabled: Boolean = StaticMethods.isGstRequired()

    val analytics = FirebaseTracker()

    /** The latest tracking job and the latest removal; onCleared cancels both. */
    var job: Job? = null
    @JvmField
    var removeJob: Job? = null

    /** The code of the coupon applied to the cart, "" for none. */
    var currentCoupon: String = ""

    /** One map per entry, as the cart events report them. */
    fun buildProductList(cartEntries: List<CartDataModel>): List<HashMap<String, Any?>> =
        cartEntries.map {
            hashMapOf(
                "sku" to it.productSku,
                "language" to it.reportLanguage,
                "product" to it.productName,
                "profile" to it.userProfile,
                "price" to it.amount.toDouble(),
                "coupon" to it.couponCode
            )
        }

    /** The product names, comma separated. */
    fun joinCartItemNames(cartItems: List<CartDataModel>): String =
        cartItems.joinToString(",") { it.productName }

    fun trackCouponEvent(couponCode: String, status: String, amount: Double, itemCount: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, couponCode)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR")
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, status)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, amount)
        bundle.putString(FirebaseAnalytics.Param.COUPON, itemCount)
        bundle.putString(FirebaseAnalytics.Param.CAMPAIGN, StaticMethods.getUserName(context))
        analytics.trackEvents(context, "mca_set", bundle)
    }

    /**
     * Asks the cashback API for the account's reward points; a total is also kept under
     * "reward_points".
     */
    fun fetchRewardPoints(): MutableLiveData<Resource<CashBackResponse>> {
        val result = MutableLiveData<Resource<CashBackResponse>>()
        val params = HashMap<String, String>()
        params["action"] = "get_total"
        params["rt"] = StaticMethods.md5("CASHBACK_API")
        params["email"] = authRepository.getUserEmail()
        VolleyClientHelper(object : VolleyDataListener {
            override fun OnServerDataCompleted(data: String) {
                val response = Gson().fromJson(data, CashBackResponse::class.java)
                if (!response.total.isNullOrEmpty()) {
                    SharedPreferenceMethods.setToSharedPreference(context, "reward_points", response.total)
                }
                result.postValue(Resource(Status.SUCCESS, response, null))
            }

            override fun OnErrorReturned(error: VolleyError?) {
                result.postValue(Resource(Status.ERROR, null, error.toString()))
            }
        }).getData(context, "https://apps.example/api/cashback/index.php", params)
        return result
    }

    /** The cart's entries (LoadCartEntries); an empty cart answers ERROR. */
    fun loadCartEntries(): MutableLiveData<Resource<List<CartDataModel?>?>> {
        val result = MutableLiveData<Resource<List<CartDataModel?>?>>()
        job = viewModelScope.launch(Dispatchers.IO) { LoadCartEntries(this@ProductCartViewModel, result)() }
        return result
    }

    /** The cart entries of one sku, for a coupon limited to some skus. */
    fun itemsFor(sku: String): MutableLiveData<Resource<List<CartDataModel>>> {
        val result = MutableLiveData<Resource<List<CartDataModel>>>()
        viewModelScope.launch(Dispatchers.IO) {
            result.postValue(Resource(Status.SUCCESS, mDatabaseHandler.getSkuCartEntries(sku), null))
        }
        return result
    }

    /** Sets a cart row's report language, and a combo row's consultation JSON; answers the updated row. */
    fun updateReportLanguage(productId: String, language: String, consultationData: String, isCombo: Boolean): MutableLiveData<Resource<List<CartDataModel>>> {
        val result = MutableLiveData<Resource<List<CartDataModel>>>()
        viewModelScope.launch(Dispatchers.IO) {
            val rows = if (isCombo) mDatabaseHandler.updateConsultancyCartLanguage(productId, language, consultationData)
            else mDatabaseHandler.updateCartLanguage(productId, language)
            result.postValue(Resource(Status.SUCCESS, rows, null))
        }
        return result
    }

    /** Messages for the cart screen (CartStatusHandler shows each one). */
    private val cartMessages = MutableLiveData<Resource<String>>()

    fun cartLiveData(): MutableLiveData<Resource<String>> = cartMessages

    /** The reward points already redeemed on this cart, as the points label shows them. */
    var redeemablePoints: String = ""

    /**
     * Asks the coupon API about a code for the cart's skus: SUCCESS with the coupon, WARNING for
     * a code the server refuses, ERROR when it can't be asked.
     */
    fun validateCoupon(code: String, skuList: String): MutableLiveData<Resource<ActiveCouponResponse>> {
        val result = MutableLiveData<Resource<ActiveCouponResponse>>()
        val params = HashMap<String, String>()
        params["cpcode"] = code
        params["sku"] = skuList
        params["email"] = authRepository.getUserEmail()
        WebServiceListener(object : ResponseCallback {
            override fun onSuccess(data: String) {
                val coupon = try { Gson().fromJson(data, ActiveCouponResponse::class.java) } catch (e: Exception) { null }
                result.postValue(if (coupon != null && coupon.status) Resource(Status.SUCCESS, coupon, null) else Resource(Status.WARNING, null, data))
            }

            override fun onFailure(exception: Exception?) {
                result.postValue(Resource(Status.ERROR, null, exception.toString()))
            }
        }, context).setCouponRequest(context, params)
        return result
    }

    /** A coupon's value for the cart (CouponCalculationLambda); "" when it doesn't fit. */
    fun calculateCoupon(cartItems: MutableList<CartDataModel>, couponCode: String, coupon: ActiveCouponResponse,
                        totalAmount: Double, discountAmount: Double): MutableLiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        val skus = cartItems.map { it.productSku }.toMutableSet()
        viewModelScope.launch(Dispatchers.IO) {
            CouponCalculationLambda(cartItems, couponCode, this@ProductCartViewModel, coupon, skus, totalAmount, discountAmount, result).invoke()
        }
        return result
    }

    /** Deletes an entry from the cart (RemoveCartItemLambda). */
    fun removeCartItem(item: CartDataModel) {
        removeJob = viewModelScope.launch(Dispatchers.IO) {
            RemoveCartItemLambda(this@ProductCartViewModel, item.productId, item.productSku, null).invoke(this)
        }
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
        removeJob?.cancel()
    }
}

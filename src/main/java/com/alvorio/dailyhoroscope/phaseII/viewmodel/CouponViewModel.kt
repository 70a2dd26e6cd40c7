/*
 * Fetches the coupons on offer through WebServiceListener's cart coupon request, sending the
 * user's email and returning a new LiveData for each call. The answer arrives later through the
 * callback: a body parsed with Gson into a CouponResponse is posted as SUCCESS, and a failure is
 * posted as ERROR with the exception text.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.data.network.WebServiceListener
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.CouponResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.google.gson.Gson

/**
 * The view model of the coupon screens; ViewModelCImpl builds it with the cart's repository.
 */
class CouponViewModel(
    val context: Context,
    val checkoutRepository: CheckoutRepository
) : ViewModel(), LifecycleObserver {

    /** The coupons on offer for this user, from the coupon details API. */
    fun fetchCoupons(): MutableLiveData<Resource<CouponResponse>> {
        val result = MutableLiveData<Resource<CouponResponse>>()
        val params = HashMap<String, String>()
        params["email"] = StaticMethods.getEmailId(context)
        WebServiceListener(object : WebServiceListener.ResponseCallback {
            override fun onSuccess(success: String) {
                result.postValue(Resource(Status.SUCCESS, Gson().fromJson(success, CouponResponse::class.java), null))
            }

            override fun onFailure(exception: Exception?) {
                // Kotlin's toString on a null exception gives the text "null", which then becomes
                // the error message.
                result.postValue(Resource(Status.ERROR, null, exception.toString()))
            }
        }, context).setCartCouponRequest(context, params)
        // Returned before any answer arrives, so an observer attached right away sees no value
        // until the callback posts one.
        return result
    }
}

package com.alvorio.dailyhoroscope.phaseII.di.repository.payment

import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import org.json.JSONArray

interface CheckoutRepository {
    fun isCartEmpty(): Boolean
    fun getCartItems(): List<CartDataModel>
    fun getCallCenterItems(): List<CallCenterItem>?
    fun refreshCart()
    fun clearCart()
    fun updateCart(cartItems: List<*>?, isCallCenter: Boolean)
    fun isValidCode(code: String?): Boolean
    fun getPhoneNumber(): String?
    fun getCouponCode(): String?
    fun buildPaymentParams(
        itemName: String?, cartItems: List<*>, callCenterItems: List<*>, isCallCenter: Boolean
    ): HashMap<*, *>

    fun buildOrderList(
        url: String?, cartItems: List<*>, myCallCenterItems: List<*>,
        isCallCenter: Boolean
    ): java.util.ArrayList<*>

    fun buildItemsJson(
        reportId: String, cartItems: List<*>?, list: List<*>?, isCallCenter: Boolean
    ): JSONArray

    fun updateCartState(mIsCallCenter: Boolean, mCartItems: List<CartDataModel>, mCallCenterItems: List<CallCenterItem>)
    fun saveCallCenterItems(mCallCenterItems: List<*>)
}

/*
 * Declares the cart data the checkout needs: whether the user is foreign, the cart and call-center
 * item lists, and how to refresh, clear, update and save them. It also declares validation of a
 * code and builders that turn both item lists plus an isCallCenter flag into a payment parameter
 * map, an order string list and a JSON item array. The order in which these are called is left to
 * implementations.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository.payment

import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import org.json.JSONArray

interface CheckoutRepository {
    /** True for a foreign user, whose prices are in dollars (the callers pick "$" / "USD" on it). */
    fun isForeignUser(): Boolean
    fun getCartItems(): List<CartDataModel>
    fun getCallCenterItems(): MutableList<CallCenterItem>
    fun refreshCart()
    fun clearCart()
    fun updateCart(cartItems: List<CartDataModel>?, isCallCenter: Boolean)
    fun isValidCode(code: String?): Boolean
    fun getPhoneNumber(): String?
    fun getCouponCode(): String?
    fun buildPaymentParams(
        secondaryLang: String?, cartItems: List<CartDataModel>, callCenterItems: List<CallCenterItem?>, isCallCenter: Boolean
    ): HashMap<String, String>

    fun buildOrderList(
        cartKey: String?, cartItems: List<CartDataModel?>?, callCenterItems: List<CallCenterItem?>?,
        isCallCenter: Boolean
    ): ArrayList<String?>

    fun buildItemsJson(
        secondaryLang: String?, cartItems: List<CartDataModel>, callCenterItems: List<CallCenterItem?>, isCallCenter: Boolean
    ): JSONArray

    fun updateCartState(isLiOnlySuccess: Boolean, cartItems: List<CartDataModel?>?, callCenterItems: List<CallCenterItem?>?)
    fun saveCallCenterItems(callCenterItems: List<CallCenterItem?>?)
}

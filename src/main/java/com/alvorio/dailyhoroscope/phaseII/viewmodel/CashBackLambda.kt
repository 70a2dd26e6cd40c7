/*
 * Requests the user's cashback total from the cashback API, keyed by the checkout user's email.
 * CashBackListener then parses the reply, publishes it and caches the total.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.phaseII.model.CashBackResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class CashBackLambda(
    val checkoutViewModel: CheckoutViewModel,
    val cashBackLiveData: MutableLiveData<Resource<CashBackResponse>>
) {
    fun invoke(): @JvmSuppressWildcards Unit {
        val url = "https://apps.example/api/cashback/index.php"
        val hashMap: HashMap<String, String> = HashMap()
        // The action parameter selects the total query, and the rt value is an md5 digest of a
        // fixed tag sent along with the request.
        hashMap["action"] = "get_total"
        hashMap["rt"] = StaticMethods.md5("CASHBACK_API")
        hashMap["email"] = checkoutViewModel.userEmail
        VolleyClientHelper(CashBackListener(cashBackLiveData, checkoutViewModel)).getData(
            checkoutViewModel.context,
            url,
            hashMap
        )
    }
}

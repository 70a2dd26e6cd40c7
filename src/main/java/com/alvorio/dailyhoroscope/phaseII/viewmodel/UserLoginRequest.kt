/*
 * Sends the email login request. It saves the email locally, builds the form parameters and posts
 * them through Volley, and LoginResponseListener turns the reply into the result LiveData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import kotlinx.coroutines.launch
import java.util.HashMap

internal class UserLoginRequest(
    private val resultLiveData: MutableLiveData<Resource<Boolean?>>,
    private val viewModel: UserViewModel,
    private val email: String
) {

    operator fun invoke() {
        // Saving the email runs in a launched coroutine, so it is not ordered against the request
        // below.
        viewModel.viewModelScope.launch {
            SaveEmailCoroutine(viewModel.context, email).invoke()
        }

        val params = HashMap<String, String>()
        params.put("email", email)
        params.put("registration_token", StaticMethods.getCurrentToken(viewModel.context))
        // The parent referral code is sent only when a non-empty referral code is stored.
        if (SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "branch_referral_code") != "") {
            params.put(
                "parent_referral_code",
                SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "branch_referral_code")
            )
        }
        params.put("rt", StaticMethods.md5("REG_LOGIN"))

        // The listener gets the same LiveData, view model and email, so the login result and the
        // follow-up profile fetch use this request's email.
        val volleyHelper = VolleyClientHelper(
            LoginResponseListener(
                resultLiveData, viewModel = viewModel, email = email
            )
        )
        volleyHelper.getData(
            viewModel.context, "https://apps.service.example/app/appcontroller.php", params
        )
    }
}

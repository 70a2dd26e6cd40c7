/*
 * Sends an edit-user request with the profile text, its index and a fixed request-type hash
 * through VolleyClientHelper. UserUpdateListener receives the reply and posts the outcome to
 * resultData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class UserProfileUpdater(
    private val userProfile: String,
    private val index: Int,
    private val viewModel: UserViewModel,
    private val userVarients: UserVarients,
    private val resultData: MutableLiveData<Resource<Long>>
) {
    suspend operator fun invoke(){
        val params = HashMap<String, String>()
        params["userProfile"] = userProfile
        // index is sent as its decimal string, so 2 becomes "2".
        params["index"] = index.toString()
        params["rt"] = StaticMethods.md5("EDIT-USER")
        val listener = UserUpdateListener(
            viewModel,
            userVarients,
            resultData
        )
        // let only passes the context into the request call.
        viewModel.context.let {
            VolleyClientHelper(listener)
                .getData(it, "https://api.vendor.example/service/appcontroller.php", params)
        }

    }
}

/*
 * Sends a profile-add request to the app controller endpoint and hands the reply to
 * AddProfileListener, which writes the profile to the local database only after the server
 * answers.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import kotlinx.coroutines.CoroutineScope

class AddProfileLambda(
    private val input: String?,
    val userViewModel: UserViewModel,
    private val userVarients: UserVarients,
    val resultLiveData: MutableLiveData<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = "https://apps.example/app/appcontroller.php"
        val hashMap: HashMap<String, String> = HashMap()
        // The input must be non-null here, because a null value throws before any request is sent.
        hashMap["input"] = input!!
        hashMap["rt"] = StaticMethods.md5("ADD-PROFILE")
        VolleyClientHelper(AddProfileListener(userViewModel, userVarients, resultLiveData)).getData(
            userViewModel.context,
            url,
            hashMap
        )
    }
}

/*
 * Registers the user with the server: invoke builds the request parameters for VolleyClientHelper,
 * and RegisterUserListener turns the reply into a Resource posted to resultData. Errors are also
 * reported to MoEngageEventTracker.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.Continuation

class RegisterUserLambda(
    val resultData: MutableLiveData<Resource<String>>,
    val viewModel: UserViewModel,
    val email: String?,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    /**
     * Receives the Volley reply and posts one Resource to resultData per callback.
     */
    class RegisterUserListener(
        private val resultData: MutableLiveData<Resource<String>>,
        private val viewModel: UserViewModel
    ) : VolleyDataListener {

        override fun OnErrorReturned(error: VolleyError) {
            // The error's toString text is both posted and tracked, so observers and the tracker
            // see the same string.
            resultData.postValue(Resource(Status.ERROR, null, error.toString()))
            MoEngageEventTracker.trackException(viewModel.context, error.toString())
        }

        override fun OnServerDataCompleted(response: String) {
            try {
                // A missing "userid" or a non-JSON body throws here. It is tracked and
                // posted as an error.
                val serverUserId = JSONObject(response).getString("userid")
                // The id is saved before SUCCESS is posted, so an observer reacting to SUCCESS can
                // already read it through StaticMethods.
                StaticMethods.SetServerUserId(viewModel.context, serverUserId)
                resultData.postValue(Resource(Status.SUCCESS, serverUserId, null))
            } catch (ex: Exception) {
                resultData.postValue(Resource(Status.ERROR, null, ex.toString()))
                MoEngageEventTracker.trackException(viewModel.context, ex.toString())
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val params = HashMap<String, String>()
        // The email entry is added only when it is non-null and non-empty; otherwise the request
        // carries just the token and rt.
        if (email != null && email.length > 0) params["email"] = email
        params["registration_token"] = StaticMethods.getCurrentToken(viewModel.context)
        params["rt"] = StaticMethods.md5("REG-USER")
        VolleyClientHelper(RegisterUserListener(resultData, viewModel))
            .getData(viewModel.context, "https://api.horoscope-app.example/app/appcontroller.php", params)
    }
}

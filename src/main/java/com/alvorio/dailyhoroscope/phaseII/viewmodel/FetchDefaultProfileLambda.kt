/*
 * Sends a POST request for the default profile through WebServiceListener, with parameters taken
 * from the stored default user and an email.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.network.WebServiceListener
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class FetchDefaultProfileLambda(
    val viewModel: UserViewModel,
    val email: String
) : suspend () -> Unit {

    class DefaultProfileListener: WebServiceListener.ResponseCallback {
        override fun onSuccess(string: String) {

        }

        override fun onFailure(e: Exception) {

        }

    }
            override suspend fun invoke() {
            val params = HashMap<String, String>()
            var defaultUser = StaticMethods.getDefaultUser(viewModel.context)
            // The rt entry carries the value StaticMethods.md5 returns for a fixed label.
            params["rt"] = StaticMethods.md5("GET_DEFUALT_PROFILE")
            params["userProfile"] = defaultUser.userPlaceJson
            // An empty email falls back to StaticMethods.getEmailId for this context; any other
            // value, even whitespace, is sent unchanged.
            params["email"] = if (email == "")
                StaticMethods.getEmailId(viewModel.context)
            else
                email

            WebServiceListener(DefaultProfileListener(), viewModel.context)
                .setPostRequest(viewModel.context, params)
    }
}

/*
 * Sends a compatibility request as a POST with a fixed request-type hash and the caller's input.
 * CompatibilityRequestListener gets the reply, posts it into resultData and stores the user
 * variants.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.data.network.WebServiceListener
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class CompatibilityRequest(
    private val input: String,
    private val viewModel: CompatibilityViewModel,
    private val userVarients: UserVarients,
    private val resultData: MutableLiveData<Resource<String>>
) {
    suspend operator fun invoke(){
        val params = HashMap<String, String>()
        // rt carries the md5 of a fixed word, not the word itself.
        params["rt"] = StaticMethods.md5("PORUTHAM")
        params["input"] = input
        val listener = CompatibilityRequestListener(
            viewModel,
            userVarients,
            resultData
        )
        WebServiceListener(listener,viewModel.context)
            .setPostRequest(viewModel.context,params)

    }
}

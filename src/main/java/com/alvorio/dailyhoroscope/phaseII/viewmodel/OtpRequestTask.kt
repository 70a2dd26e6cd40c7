/*
 * Requests an OTP for the user's input through the orders repository. Each emitted result is
 * handed to an OtpResponseCollector, which posts it to the given LiveData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

internal class OtpRequestTask(
    private val viewModel: YourOrdersViewModel,
    private val input: String,
    private val resultLiveData: MutableLiveData<Resource<String>>
) {
    suspend fun run() {
        var email = input
        var contact = ""
        // A numeric input is sent as the contact number instead of the e-mail
        if (viewModel.isNumeric(email)) {
            contact = email
            email = ""
        }
        // Only one of email and contact is filled here: numeric input goes as contact with an
        // empty email, and any other input goes as email.
        val flow = viewModel.yourOrdersRepository.requestOtp(email, contact)
        flow.collect(OtpResponseCollector(resultLiveData))
    }
}

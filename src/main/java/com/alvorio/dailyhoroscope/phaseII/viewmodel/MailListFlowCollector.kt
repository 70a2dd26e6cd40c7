/*
 * Fetches the linked mails for an order key and hands each emitted value to MailListEmitter.
 * invoke suspends until the flow completes.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class MailListFlowCollector(
    private val viewModel: YourOrdersViewModel,
    private val orderKey: String,
    private val resultData: MutableLiveData<Resource<List<String>>>
) {
    suspend operator fun invoke(){
        viewModel.yourOrdersRepository.fetchLinkedMails(orderKey).collect(MailListEmitter(resultData))
    }
}

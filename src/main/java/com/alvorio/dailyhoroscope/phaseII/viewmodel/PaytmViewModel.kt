package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gets the Paytm checksum of an order for PaytmActivity.
 */
class PaytmViewModel(
    val context: Context,
    authRepository: AuthRepository
) : ViewModel(), LifecycleObserver {

    /** The signed-in email, sent with the checksum request and the order. */
    val email: String = authRepository.getUserEmail()

    /**
     * The checksum request blocks, so it runs on IO; the checksum arrives in the returned LiveData.
     */
    fun getPaytmChecksum(orderId: String, customerId: String, amount: String): MutableLiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        viewModelScope.launch(Dispatchers.IO) {
            PaytmChecksumLambda(orderId, this@PaytmViewModel, customerId, amount, result).invoke()
        }
        return result
    }
}

/*
 * Holds the LiveData of the sample-report screen (the result, an error flag and a loading flag)
 * and starts a SampleReportDetailsJob that writes all three.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportsRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.SampleResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class SampleReportViewModel(val context: Context,
                            private val reportsRepository: ReportsRepository,
                            private val checkoutRepository: CheckoutRepository) : ViewModel(), LifecycleObserver {

    val reportResult = MutableLiveData<Resource<SampleResponse>>()
    /**
     * Both getters hand out the MutableLiveData itself so the job can set it; errorFlag starts
     * empty and isLoading starts false.
     */
    val errorEvents get() = errorFlag
    val loadingStatus get() = isLoading


    private val errorFlag = MutableLiveData<Boolean>()
    private val isLoading = MutableLiveData(false)

    /** Loads the sample reports of sku; runs on the main thread, as the job sets its flags. */
    fun getSampleReportDetails(sku: String) {
        SampleReportDetailsJob(this, sku).execute()
    }

}

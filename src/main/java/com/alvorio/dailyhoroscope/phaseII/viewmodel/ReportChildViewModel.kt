package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportResult
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportsRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse
import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.freehoroscope.astrology.R
import org.json.JSONObject

class ReportChildViewModel(
    private val context: Context,
    private val reportsRepository: ReportsRepository,
    private val checkoutRepository: CheckoutRepository
) : ViewModel(), LifecycleObserver {

    /**
     * The currency symbol is fixed at construction from the cart state.
     */
    private val currencySymbol: String = if(checkoutRepository.isCartEmpty()) {
        "$"
    } else {
        context.getString(R.string.rupee_symbol)
    }

    private val soldReportCount = RemoteConfigUtils.getSoldReportCount()


        /**
         * These LiveData fields are public and mutable, so callers can post to them directly.
         */
        val resourceLiveData = MutableLiveData<Resource<HashMap<String, String>>>()
        val reportLiveData = MutableLiveData<ReportResult>()
        val comboLiveData = MutableLiveData<ReportResult>()
        val resultLiveData = MutableLiveData<ReportResult>()

    companion object {
        // The key is the sku of a ReportResponse or ComboResponse. For example,
        // {"abc":{"soldcount":"120"}} with sku "abc" returns "120". A missing key or field returns
        // "". Malformed JSON throws JSONException.
        fun getSoldCount(reportResponse: Any, jsonResponse: String): String {
            var sold = ""
            val mainObject = JSONObject(jsonResponse)

            val dynamicKey = when (reportResponse) {
                is ReportResponse -> reportResponse.sku
                is ComboResponse -> reportResponse.sku
                else -> ""
            }

            val  soldObj= mainObject.optJSONObject(dynamicKey)
                sold = soldObj?.optString("soldcount", "") ?: ""

            return sold
        }
    }
}

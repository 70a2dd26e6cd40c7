/*
 * Backs the report list screen. It exposes the currency symbol, a sold-count setting from remote
 * config, and LiveData holders for prices, single reports, combos and a result. updateData starts
 * three independent collectors in viewModelScope. They run concurrently, write into these holders
 * through the instance they receive, and stop when the ViewModel is cleared. The companion's
 * getSoldCount reads a per-sku sold count out of a JSON string.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AppCompatActivity
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportResult
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportsRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse
import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.freehoroscope.astrology.R
import kotlinx.coroutines.launch
import org.json.JSONObject

class ReportChildViewModel(
    val context: Context,
    val reportsRepository: ReportsRepository,
    private val checkoutRepository: CheckoutRepository
) : ViewModel(), LifecycleObserver {

    /**
     * Chosen once at construction, like the sold count below.
     */
    val currencySymbol: String = if(checkoutRepository.isForeignUser()) {
        "$"
    } else {
        context.getString(R.string.rupee_symbol)
    }

    /**
     * Read once when the ViewModel is built. Later remote config changes do not reach this
     * instance.
     */
    val soldReportCount = RemoteConfigUtils.getSoldReportCount()


        @JvmField val priceLiveData = MutableLiveData<Resource<HashMap<String, String>>>()
        val reportLiveData = MutableLiveData<ReportResult>()
        val comboLiveData = MutableLiveData<ReportResult>()
        val resultLiveData = MutableLiveData<ReportResult>()

    /** Collects the premium, combo and transit lists into their LiveData. */
    fun updateData() {
        // Each collector is a separate child coroutine, so the order of these three lines does not
        // decide which one posts first.
        viewModelScope.launch { CollectReportsLambda(this@ReportChildViewModel)() }
        viewModelScope.launch { ReportChildFlowCollector(this@ReportChildViewModel).collect() }
        viewModelScope.launch { ReportFlowCollector(this@ReportChildViewModel).collect() }
    }

    /** Asks for the combo (CMLT) price shown on the list's banner; it lands in priceLiveData. */
    fun getOwnedItems(activity: AppCompatActivity) {
        // The activity is handed to the helper inside viewModelScope, so that work is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch { PaymentResponseLambda(activity, this@ReportChildViewModel)() }
    }

    companion object {
        /**
         * Looks up the top-level key equal to the item's sku and returns its soldcount string.
         * Example: a ReportResponse with sku "A1" and JSON {"A1":{"soldcount":"120"}} gives "120".
         * Any other type, a missing key or a missing soldcount gives "". Malformed JSON makes the
         * JSONObject constructor throw.
         */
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

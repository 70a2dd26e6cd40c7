package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.presenter.StaticMethods

/**
 * Loads the report catalogues (single, transit and combo reports) for the reports screen.
 * ReportResponseListener stores them in the preferences and posts the outcome to reportData; the
 * screen then posts the size of each catalogue to the three counts, which build its tabs.
 */
class ReportViewModel(
    @JvmField val context: Context,
    private val checkoutRepository: CheckoutRepository
) : ViewModel(), LifecycleObserver {

    /** The answer of the last fetch, as the raw JSON text, or the error. */
    @JvmField
    val reportData = MutableLiveData<Resource<String>>()

    @JvmField
    val reportsCount = MutableLiveData<Int>()

    @JvmField
    val transitReportsCount = MutableLiveData<Int>()

    @JvmField
    val comboReportsCount = MutableLiveData<Int>()

    fun fetchReports() {
        val params = HashMap<String, String>()
        params["rt"] = StaticMethods.md5("PREMIUM_PRODUCT_DETAILS")
        VolleyClientHelper(ReportResponseListener(this))
            .getData(context, "https://apps.example/app/appcontroller.php", params)
    }

    /**
     * Called once new catalogues are stored. The screens read them from the preferences, and this
     * view model keeps no copy that would need refreshing.
     */
    fun onProductsUpdated() {
    }
}

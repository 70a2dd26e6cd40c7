package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.dailyhoroscope.phaseII.model.ServiceItemResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ServiceItemAdapter
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import org.json.JSONArray
import org.json.JSONException

class AstroDetailsViewModel(
    private val context: Context,
    private val repository: AuthRepository,
    private val checkoutRepository: CheckoutRepository,
) : ViewModel(), LifecycleObserver {

    var userId: String = ""
    val databaseHandler: Lazy<DatabaseHandler> = lazy { DatabaseHandler.getInstance(context) }
    private var job: Job? = null
    var currencySymbol: String = ""

    /**
     * The currency symbol is fixed once here: an empty cart gives "$", any other cart the rupee
     * symbol.
     */
    init {
        userId = repository.getUserEmail()
        if (checkoutRepository.isForeignUser()) {
            currencySymbol = "$"
        } else {
            currencySymbol = context.getString(R.string.rupee_symbol)
        }
    }

    /**
     * Reads components 0, 2 and 3 as city, district and country, so the list needs at least four
     * entries. A null or empty district is left out, giving "city,country".
     */
    fun formatAddress(predictions: PlaceListResponse): String {
        val city: String? = predictions.address_components?.get(0)?.long_name
        val district: String? = predictions.address_components?.get(2)?.long_name
        val country: String? = predictions.address_components?.get(3)?.long_name
        return when {
            district.isNullOrEmpty() -> "$city,$country"
            else -> "$city,$district,$country"
        }
    }

    // Maps the status code of a failed place lookup to its message.
    fun getPlaceErrorMessage(status: Int, context: Context): String {
        // Status 5 and 6 have their own messages; every other code maps to the cancelled one.
        return when (status) {
            5 -> context.getString(R.string.place_result_error)
            6 -> context.getString(R.string.place_api_error)
            else -> context.getString(R.string.place_cancelled)
        }
    }

    /**
     * A new details screen starts with no service picked, so a choice made for another astrologer
     * is not carried into this one's purchase.
     */
    fun initialLoad(context: Context) {
        CurrentSelectedStaticVariables.serviceId = ""
        CurrentSelectedStaticVariables.serviceName = ""
        CurrentSelectedStaticVariables.servicePrice = ""
        CurrentSelectedStaticVariables.serviceSku = ""
    }

    // Hands the parsed services to the list, with prices in this user's currency.
    fun generateItems(items: ArrayList<ServiceItemResponse>, adapter: ServiceItemAdapter) {
        adapter.currencyPrefix = currencySymbol
        adapter.selectedPosition = -1
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * The spinner's entries: the "Select report language" prompt, which the buy button refuses,
     * then the "name" of each object of the astrologer's language JSON array.
     */
    fun generateStringArray(languageJson: String?): MutableLiveData<Resource<List<String>>> {
        val result = MutableLiveData<Resource<List<String>>>()
        val languages = arrayListOf("Select report language")
        try {
            val array = JSONArray(languageJson ?: "[]")
            for (i in 0 until array.length()) {
                languages.add(array.getJSONObject(i).getString("name"))
            }
            result.value = Resource(Status.SUCCESS, languages, null)
        } catch (e: JSONException) {
            result.value = Resource(Status.ERROR, languages, e.message)
        }
        return result
    }

    // The consultation form's profile is kept as the one temporary user until the purchase ends.
    fun saveTempUser(user: UserVarients) {
        SaveTempUserCoroutine(this, user).execute()
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}

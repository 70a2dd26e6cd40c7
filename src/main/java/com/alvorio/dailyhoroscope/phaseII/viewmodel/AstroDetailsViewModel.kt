package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.freehoroscope.astrology.R
import kotlinx.coroutines.Job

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
        if (checkoutRepository.isCartEmpty()) {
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

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}

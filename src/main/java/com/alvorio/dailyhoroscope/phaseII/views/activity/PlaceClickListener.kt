package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.razorpay.OpinionatedSoln

class PlaceClickListener(
    private val activity: Activity,
    private val mode: Int
) : AdapterView.OnItemClickListener {


    /**
     * mode 0 expects a ConsultNowActivity and throws on any other activity.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                (activity as ConsultNowActivity).apply {
                    // position indexes places directly, so the adapter's rows must stay in the
                    // same order as places.
                    val response = places[position]
                    val lat = response.geometry?.location?.lat
                    val longi = response.geometry?.location?.lng

                    val countryResponse = astroDetailsViewModel.formatAddress(response)
                    // An empty country result keeps the current place and shows the
                    // getPlaceErrorMessage(5) snackbar instead.
                    if (countryResponse != "") {
                        setPlaceAndCountry(countryResponse)
                    } else {
                        DialogUtils.showSnackbar(
                            this,
                            astroDetailsViewModel.getPlaceErrorMessage(5, this),
                            binding!!.nestedScroll
                        )
                    }
                }
            }
            // The other modes belonged to library code that the shrinker merged in; nothing
            // here uses them.
            else -> {}
        }


    }
}

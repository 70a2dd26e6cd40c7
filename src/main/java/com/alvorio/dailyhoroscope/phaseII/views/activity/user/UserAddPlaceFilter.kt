/*
 * Starts a remote place search as the user types into the user add place field, showing a loading
 * spinner; it produces no filter results of its own.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import android.widget.Filter
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.prediction.dataclasses.PlacesRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserAddPlaceFilter(private val activity: UserAddActivity) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults? {
        // Searches start only at three or more characters that also pass the place check, so "Pu"
        // is skipped while "Pun" may search.
        if ((constraint != null) && constraint.length > 2 && StaticMethods.isValidPlaceSearchString(
                constraint.toString()
            )
        ) {
            // performFiltering runs on a worker thread, hence the hop to the main dispatcher
            // before showing the spinner.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.binding.pbInputPlaceLoading.visibility = View.VISIBLE
            }
            // placesViewModel must be set before the user types; a null value throws here on the
            // filter thread.
            activity.placesViewModel!!.searchPlaces(
                PlacesRequest(
                    "none",
                    "auto",
                    constraint.toString(),
                    0,
                    "<PLACES_AUTH_CODE>",
                    false
                )
            )
        }

        return null
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

    }
}

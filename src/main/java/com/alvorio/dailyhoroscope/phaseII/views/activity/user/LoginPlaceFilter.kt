/*
 * Starts a remote place search as the user types into the login details place field, showing a
 * loading spinner; it produces no filter results of its own.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import android.widget.Filter
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.prediction.dataclasses.PlacesRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginPlaceFilter(private val activity: LoginActivity) : Filter() {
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
                activity.detailsBinding.pbInputPlaceLoading.visibility = View.VISIBLE
            }
            activity.placeViewModel.searchPlaces(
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

        // Returning null means publishResults always receives null results.
        return null
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

    }
}

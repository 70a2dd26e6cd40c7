/*
 * Turns typing in the user-edit place field into place searches: performFiltering starts a search
 * through placesViewModel and always returns null, so publishResults has nothing to show and
 * results reach the screen through the view model instead.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import android.widget.Filter
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.prediction.dataclasses.PlacesRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaceAutocompleteFilter(private val userEditActivity: UserEditActivity) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults? {
        // Short input is skipped: "Pu" does nothing, while "Pun" searches if the string passes the
        // validity check.
        if (constraint != null && constraint.length >= 3) {
            if (StaticMethods.isValidPlaceSearchString(constraint.toString())) {
                // performFiltering runs on the filter's worker thread, so the spinner is shown
                // through a Main-dispatcher coroutine.
                userEditActivity.lifecycleScope.launch(Dispatchers.Main) {
                    userEditActivity.binding.pbInputPlaceLoading.visibility =
                        View.VISIBLE
                }
                userEditActivity.placesViewModel.searchPlaces(
                    PlacesRequest(
                        "none",
                        "auto",
                        "${constraint}",
                        0,
                        "YOUR_PLACES_APP_ID",
                        false
                    )
                )
            }
        }
        return null
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
    }

}

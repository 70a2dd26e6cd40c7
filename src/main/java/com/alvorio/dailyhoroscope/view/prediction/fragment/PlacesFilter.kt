/*
 * Serves as the suggestion adapter's filter, but instead of filtering locally it starts a remote
 * place search through the fragment's view model and returns no results. publishResults therefore
 * does nothing, and suggestions arrive through the fragment's LiveData observer.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment

import android.view.View
import android.widget.Filter
import android.widget.Toast
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.prediction.dataclasses.PlacesRequest
import com.alvorio.freehoroscope.astrology.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Search suggestion look up
class PlacesFilter(val fragment: PlacesFragment) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults? {
        // Shorter input is ignored, matching the threshold of 3 set on the search field.
        if (constraint != null && constraint.length >= 3) {
            val validString: Boolean = constraint.let { StaticMethods.isValidPlaceSearchString(it.toString()) }
            if (validString) {

                // performFiltering runs off the main thread, so the loading bar is shown by
                // launching on the main dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.loadingBar.visibility = View.VISIBLE
                }
                fragment.viewModel.searchPlaces(
                    PlacesRequest("none",
                        "auto", constraint.toString(),0,"YOUR_PLACES_API_TOKEN",
                        false)
                )
            } else {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.text_invalid_place_input), Toast.LENGTH_SHORT).show()
            }
        }
        return null
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
    }
}

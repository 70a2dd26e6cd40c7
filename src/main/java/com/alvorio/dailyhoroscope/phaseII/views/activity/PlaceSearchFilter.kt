/*
 * Acts as a Filter that starts a remote place search instead of filtering locally. For each
 * accepted query it shows the consult screen's progress indicator and asks the view model to
 * search. It hands nothing back to the filter framework itself.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.widget.Filter
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.prediction.dataclasses.PlacesRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlaceSearchFilter(val activity: ConsultNowActivity) : Filter() {
    // Searches places only for valid queries of at least three characters; results arrive through the view model
    override fun performFiltering(constraint: CharSequence?): FilterResults? {
        if (constraint != null && constraint.length >= 3 && StaticMethods.isValidPlaceSearchString(constraint.toString())) {
            // Android runs performFiltering on a worker thread, so the view change is launched on
            // Dispatchers.Main in the activity's lifecycle scope.
            activity.lifecycleScope.launch(Dispatchers.Main) { ShowProgressCoroutine(activity).invoke() }
            // The activity's viewModel must already be set, because the !! throws otherwise.
            activity.viewModel!!.searchPlaces(PlacesRequest("none", "auto", constraint.toString(), 0,
                "YOUR_PLACES_API_KEY", false))
        }
        // Returning null means publishResults gets no results, and it leaves the UI unchanged
        // either way.
        return null
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

    }
}

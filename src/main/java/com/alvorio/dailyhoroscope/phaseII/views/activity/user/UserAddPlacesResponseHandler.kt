/*
 * Handles the outcome of a user-add place search: it hides the progress indicator, then takes one
 * of three paths. A failed search with no places opens the Google Places autocomplete overlay and
 * logs an error event. An empty result without an error shows a snackbar and logs a not-found
 * event. Otherwise the results replace the dropdown suggestions and the dropdown is opened.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.dailyhoroscope.phaseII.model.Places
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.freehoroscope.astrology.R
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Arrays

class UserAddPlacesResponseHandler(private val activity: UserAddActivity) : Function1<Places, Unit> {
    override fun invoke(placesResource: Places) {
        // Hiding is queued first on the main dispatcher, so the indicator clears on every branch
        // below.
        activity.lifecycleScope.launch(Dispatchers.Main) { HideUserAddProgressTask(activity)() }

        // An empty or null list without isError is not treated as a failure and falls through to
        // the snackbar branch.
        if ((placesResource.list.isNullOrEmpty()) && placesResource.isError) {
            // the place search failed, fall back to the Google Places autocomplete screen
            val fields: List<Place.Field> = Arrays.asList(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.ADDRESS,
                Place.Field.LAT_LNG
            )

            val intent =
                Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                    .build(activity)
            // The autocomplete result comes back to the activity's onActivityResult under request
            // code 11.
            activity.startActivityForResult(intent, 11)
            // Analytics run on the IO dispatcher so event logging stays off the main thread.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                UserAddPlaceOfBirthErrorTracker(activity)()
            }
        } else {
            if (placesResource.list.isNullOrEmpty()) //no places found
            {
                DialogUtils.showSnackbar(
                    activity,
                    activity.getString(R.string.text_no_places),
                    activity.binding.nestedScroll
                )
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    UserAddPlaceNotFoundTracker(activity)()
                }
            } else {
                // placeList is replaced together with the names, so a picked dropdown position
                // indexes the new results.
                activity.placeList = placesResource.list as ArrayList<PlaceListResponse>
                // Old suggestions are cleared first, so a new search never appends to the previous
                // ones.
                activity.placeAdapter!!.clear()
                activity.placeNames.clear()
                placesResource.list?.forEach {
                    val place: String = activity.userViewModel.formatPlaceName(it)
                    activity.placeNames.add(place)
                }
                // Suggestions are added in list order, so dropdown position n matches
                // placeList[n].
                activity.placeAdapter!!.addAll(activity.placeNames)
                (activity.binding.txtPlace).setAdapter(activity.placeAdapter)
                activity.placeAdapter!!.notifyDataSetChanged()
                (activity.binding).txtPlace.showDropDown()
            }
        }
    }
}

/*
 * Reacts to a place lookup on the consult screen by first hiding the loading state. A failed
 * lookup with no results opens the place autocomplete overlay. An empty lookup without an error
 * shows a no-places snackbar. Otherwise the place field's dropdown fills with formatted addresses.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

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

internal class PlaceResultHandler(private val activity: ConsultNowActivity) : (Places) -> Unit {
    override fun invoke(places: Places) {
        // The loading hide is launched as a separate coroutine, so it may run after the branches
        // below have executed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            ConsultNowLoadingHide(/* activity = */ activity).update()
        }
        if (places.list.isNullOrEmpty() && places.isError) {
            // the place lookup failed without results, so open the autocomplete overlay
            val fields = listOf(
                Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,
                Place.Field.LAT_LNG
            )
            // The chosen place comes back through the activity's onActivityResult under request
            // code 11, so that code must match there.
            val requestCode = 11
            // Start the autocomplete intent.
            val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields
            ).build(activity)
            activity.startActivityForResult(intent, requestCode)
            return
        }
        // Reaching here with a null or empty list means isError was false.
        if (places.list.isNullOrEmpty()) {
            // no places found
            DialogUtils.showSnackbar(activity, activity.getString(R.string.text_no_places),
                activity.binding!!.nestedScroll)
            activity.lifecycleScope.launch(Dispatchers.IO) {
                SetFieldViewActionsCoroutine(/* activity = */ activity)()
            }
        } else {
            //when the place response has data
            activity.places = places.list as ArrayList<PlaceListResponse>
            // The adapter and the suggestion list are both cleared first, so no entries from an
            // earlier lookup remain beside the new ones.
            activity.placeAdapter!!.clear()
            activity.placeSuggestions.clear()

            // Suggestions are built in the order of places.list, which is the same list stored in
            // places.
            places.list?.forEach { place ->
                activity.placeSuggestions.add(activity.astroDetailsViewModel.formatAddress(place))
            }
            activity.placeAdapter!!.addAll(activity.placeSuggestions)
            activity.binding!!.txtPlace.setAdapter(activity.placeAdapter)
            activity.placeAdapter!!.notifyDataSetChanged()
            activity.binding!!.txtPlace.showDropDown()
        }
    }
}

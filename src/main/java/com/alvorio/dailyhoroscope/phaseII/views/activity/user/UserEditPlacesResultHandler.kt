/*
 * Consumes a place-search result for the user-edit screen and picks one of three outcomes. On an
 * error with no places it opens the Places autocomplete overlay. On an empty result it shows a
 * not-found snackbar and logs a MoEngage event. Otherwise it fills the place field's dropdown. The
 * suggestion list and placeResults are rebuilt from the same result, so a dropdown position maps
 * to the entry in placeResults that UserEditPlaceClickListener reads.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.phaseII.model.Places
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserEditPlacesResultHandler(
    private val activity: UserEditActivity
) : (Places?) -> Unit {

    override fun invoke(places: Places?) {
        // The hide is posted to Dispatchers.Main, so it may run after the branches below.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding!!.pbInputPlaceLoading.visibility = View.GONE
        }

        // places must not be null; a null result throws here.
        val list = places!!.list

        when {
            // The error case with an empty list is checked first, so an empty error result opens
            // autocomplete rather than the not-found snackbar.
            list.isNullOrEmpty() && places.isError -> {
                // Fall back to the Places autocomplete overlay
                val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
                val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.OVERLAY,
                    fields
                ).build(activity)
                // Request code 11 identifies this overlay's result when it returns to the
                // activity.
                activity.startActivityForResult(intent, 11)
            }
            list.isNullOrEmpty() -> {
                val errorText = activity.getString(
                    com.alvorio.freehoroscope.astrology.R.string.text_no_places
                )
                DialogUtils.showSnackbar(activity, errorText, activity.binding!!.nestedScroll)
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.setFieldViewActionsForReg(
                        activity,
                        "User edit Screen",
                        "Place of birth",
                        "Place not found error"
                    )
                }
            }
            else -> {
                // The cast requires the list to be a java.util.ArrayList; any other list type
                // throws ClassCastException.
                activity.placeResults = places.list as java.util.ArrayList<com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse>

                // The adapter and the suggestions are cleared before refilling, so suggestions
                // from an earlier search do not remain.
                activity.placeAdapter!!.clear()

                activity.placeSuggestions.clear()
                list?.forEach { place ->
                    activity.placeSuggestions.add(activity.userViewModel.formatPlaceName(place))
                }

                activity.placeAdapter!!.addAll(activity.placeSuggestions)
                activity.binding!!.txtPlace.setAdapter(activity.placeAdapter)
                activity.placeAdapter!!.notifyDataSetChanged()
                // Rebinding the adapter and then calling showDropDown opens the new suggestions
                // right away.
                activity.binding!!.txtPlace.showDropDown()
            }
        }
    }
}

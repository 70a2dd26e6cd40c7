/*
 * Handles a place-search result on the login screen by first hiding the spinner and then taking
 * one of three paths from the list and its error flag: open the Google Places autocomplete
 * overlay, show a not-found snackbar, or load the results into the place field's dropdown.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.dailyhoroscope.phaseII.model.Places
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginPlacesResultHandler(private val loginActivity: LoginActivity) : (Places) -> Unit {
    override fun invoke(it: Places) {
        // The spinner is hidden through a Main-dispatcher coroutine, so the view change runs on
        // the main thread whichever thread calls this handler.
        loginActivity.lifecycleScope.launch(Dispatchers.Main) {
            loginActivity.detailsBinding.pbInputPlaceLoading.visibility = View.GONE
        }
        // Only an empty result that is also an error falls back to the overlay; an empty list
        // without the error flag gets the snackbar, and a non-empty list is shown even when
        // isError is set.
        if (it.list.isNullOrEmpty() && it.isError) {
            val fields = listOf(
                Place.Field.ID, Place.Field.NAME,
                Place.Field.ADDRESS, Place.Field.LAT_LNG
            )
            val intent: Intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields
            ).build(loginActivity)
            // The place picked in the overlay comes back to the activity's onActivityResult under
            // request code 11.
            loginActivity.startActivityForResult(intent, 11)
            loginActivity.lifecycleScope.launch(Dispatchers.IO) {
                LoginPlaceOfBirthErrorTracker(
                    loginActivity
                ).invoke(this)
            }
        } else {
            if (it.list.isNullOrEmpty()) {
                val rootView = loginActivity.activityBinding.nestedScroll
                val message = loginActivity.getString(R.string.text_no_places)
                DialogUtils.showSnackbar(
                    loginActivity,
                    message,
                    rootView
                )
                // The not-found event is sent from an IO coroutine, off the main thread.
                loginActivity.lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.setFieldViewActionsForReg(
                        loginActivity,
                        "Login user add",
                        "Place of birth",
                        "Place not found error"
                    )
                }

            } else {
                loginActivity.apply {
                    // The raw responses replace places, and placeSuggestions receives their
                    // formatted names in the same order, so index n of placeSuggestions names
                    // places[n].
                    places = it.list as ArrayList<PlaceListResponse>
                    // Both the adapter and the suggestion list are cleared first so names from an
                    // earlier search do not linger.
                    placeAdapter.clear()
                    placeSuggestions.clear()
                    it.list?.forEach {
                        placeSuggestions.add(loginActivity.userViewModel.formatPlaceName(it))
                    }
                    placeAdapter.addAll(placeSuggestions)
                    detailsBinding.txtPlace.setAdapter(placeAdapter)
                    placeAdapter.notifyDataSetChanged()
                    // The dropdown is opened here only when MyApplication.analyticsEnabled is
                    // true.
                    if (MyApplication.analyticsEnabled) {
                        detailsBinding.txtPlace.showDropDown()
                    }

                }
            }
        }
    }
}

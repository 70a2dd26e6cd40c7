/*
 * Handles a tap on a user-add place suggestion. The place at the tapped position is formatted into
 * an address, which is then either passed with its coordinates to the activity along with a
 * success tracker, or rejected with a snackbar. Trackers run on the IO dispatcher in the
 * activity's lifecycle scope, so they are cancelled when the activity is destroyed.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserAddPlaceClickListener(
    private val activity: UserAddActivity
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes placeList, so the dropdown must list places in the same order.
        val selectedPlace = activity.placeList[position]
        val lat = selectedPlace.geometry?.location?.lat
        val lng = selectedPlace.geometry?.location?.lng
        // If either coordinate is null, latlong is "" while the address can still be applied.
        val latlong = if (lat != null && lng != null) "$lat,$lng" else ""

        val address = activity.userViewModel.formatPlaceName(selectedPlace)
        // An empty formatted name counts as a failed place. The error text comes from
        // placeErrorMessage with code 5 and is shown over the nested scroll view.
        if (address != "") {
            // Update your EditText with the selected place
            activity.onPlaceSelected(address, latlong)
            activity.lifecycleScope.launch(Dispatchers.IO) { UserAddSuccessTracker(activity)() }
        } else {
            val errorText = activity.userViewModel.placeErrorMessage(5, activity)
            DialogUtils.showSnackbar(activity, errorText, activity.binding!!.nestedScroll)
            activity.lifecycleScope.launch(Dispatchers.IO) { PlaceOfBirthTrackingCoroutine(activity).track() }
        }
    }
}

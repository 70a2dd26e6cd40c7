/*
 * Handles a tap on a login-screen place suggestion. The tapped place is formatted into an address;
 * a non-empty address is passed with its coordinates to the activity, and an empty one produces a
 * snackbar error. Either outcome also launches a tracker on the IO dispatcher.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginPlaceClickListener(
    private val activity: LoginActivity
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes activity.places, so that list must follow the order shown in the
        // dropdown.
        val selectedPlace = activity.places.get(position)
        val lat = selectedPlace.geometry?.location?.lat
        val lng = selectedPlace.geometry?.location?.lng
        // For example, lat 12.97 and lng 77.59 give "12.97,77.59"; if either is null the string is
        // empty.
        val latlong = if (lat != null && lng != null) "$lat,$lng" else ""
        val address = activity.userViewModel.formatPlaceName(selectedPlace)
        if (address != "") {
            activity.onPlaceSelected(address, latlong)
            activity.lifecycleScope.launch(Dispatchers.IO) { LoginUserAddSuccessTracker(activity)() }
        } else {
            val errorText = activity.userViewModel.placeErrorMessage(5, activity)
            DialogUtils.showSnackbar(activity, errorText, activity.activityBinding!!.nestedScroll)
            activity.lifecycleScope.launch(Dispatchers.IO) { LoginPlaceErrorTracker(activity)() }
        }
    }
}

/*
 * Handles a tap on a user-edit place suggestion by formatting the place at that position in
 * placeResults and applying it with its "lat,lng" string, or showing a snackbar when the name is
 * empty. Unlike the add and login listeners, it launches no trackers.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import android.widget.AdapterView
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils

class UserEditPlaceClickListener(
    private val activity: UserEditActivity
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedPlace = activity.placeResults.get(position)
        val lat = selectedPlace.geometry?.location?.lat
        val lng = selectedPlace.geometry?.location?.lng
        val latlong = if (lat != null && lng != null) "$lat,$lng" else ""

        val address = activity.userViewModel.formatPlaceName(selectedPlace)
        // Both a null and an empty name take the error branch.
        if (!(address == null || address == "")) {
            // Update your EditText with the selected place
            activity.applyPlaceSelection(address, latlong)
        } else {
            val errorText = activity.userViewModel.placeErrorMessage(5, activity)
            DialogUtils.showSnackbar(activity, errorText, activity.binding!!.nestedScroll)
        }
    }
}

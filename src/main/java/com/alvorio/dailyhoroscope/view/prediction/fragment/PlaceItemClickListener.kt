package com.alvorio.dailyhoroscope.view.prediction.fragment

import android.content.Intent
import android.view.View
import android.widget.AdapterView

/**
 * A place picked from the suggestions ends the place search: result 4 with the place text under
 * "ADDRESS" and its coordinates as "lat,lng" under "LAT_LNG", or 5 (place not found) when the
 * place has no name or no coordinates.
 */
class PlaceItemClickListener(private val fragment: PlacesFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes places, which the fragment fills in the same order as the suggestions.
        val place = fragment.places[position]
        val lat = place.geometry?.location?.lat
        val lng = place.geometry?.location?.lng
        val address = fragment.formatPlace(place)
        val activity = fragment.requireActivity()
        if (address.isEmpty() || lat == null || lng == null) {
            activity.setResult(5, null)
        } else {
            val data = Intent()
            data.putExtra("ADDRESS", address)
            data.putExtra("LAT_LNG", "$lat,$lng")
            activity.setResult(4, data)
        }
        activity.finish()
    }
}

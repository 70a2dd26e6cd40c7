/*
 * Handles the confirm button of a location dialog. It first checks that the cart's
 * current-location field holds real input, then checks that cart.currentLocation has been filled.
 * Only when both checks pass does it close the dialog and open the filtered profile dialog with
 * the request code and the location key and value it was built with.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.app.Dialog
import android.view.View
import android.widget.Toast
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import java.util.Objects

class LocationConfirmClickListener(
    private val cart: CallCenterCart,
    private val dialog: Dialog,
    private val locationKey: String,
    private val locationValue: String,
    private val requestCode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // requireNonNull throws NullPointerException when the field or its text is null, so the
        // input view must exist before the click.
        val inputCurrentLocation = Objects.requireNonNull(cart.currentLocationInput?.text).toString()
        // Both the placeholder text and an empty field count as no location, so focus returns to
        // the field.
        if (inputCurrentLocation == cart.resources.getString(R.string.current_location) || inputCurrentLocation == "") {
            StaticMethods.showCustomToast(
                cart,
                cart.currentLocationInput,
                cart.resources.getString(R.string.location_error)
            )
            cart.currentLocationInput?.requestFocus()
        } else {
            // The field may hold text while cart.currentLocation is still empty; that case shows
            // the network-error toast and keeps the dialog open.
            if (cart.currentLocation != "") {
                try {
                    dialog.dismiss()
                    cart.showFilteredProfileDialog(requestCode, locationKey, locationValue)
                } catch (e: Exception) {
                    dialog.dismiss()
                    Toast.makeText(
                        cart,
                        cart.resources.getString(R.string.network_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else {
                Toast.makeText(
                    cart,
                    cart.resources.getString(R.string.network_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}

/*
 * Runs when a saved profile is picked from a dialog. It builds the profile's place JSON for the
 * request type, saves it through the cart's database handler and puts the result into the cart
 * adapter row targetId. For "BP" it adds the stored prediction year. For "MP" it merges the stored
 * current location into the user JSON. Any other type passes the place JSON through unchanged.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel
import org.json.JSONObject

class PredictionProfileClickListener(
    private val dialog: AlertDialog,
    private val cart: CallCenterCart,
    private val userVarients: List<UserVarients>,
    private val requestType: String,
    private val language: String,
    private val targetId: Int
) : AdapterView.OnItemClickListener {


    override fun onItemClick(arg0: AdapterView<*>?, v: View?, itemindex: Int, i: Long) {
        dialog.dismiss()
        cart.progressBar?.visibility = View.VISIBLE
        // Throws IndexOutOfBoundsException if itemindex is outside userVarients.
        var userTemp = userVarients[itemindex].userPlaceJson
        if (requestType == "BP") {
            // Only the copy gains prediction_year; the profile's own place JSON string is
            // unchanged.
            val jsonObjectTemp = JSONObject(userTemp)
            jsonObjectTemp.put(
                "prediction_year",
                SharedPreferenceMethods.getFromSharedPreference(
                    cart,
                    "callcenter_bpyear"
                )
            )
            userTemp = jsonObjectTemp.toString()
        } else if (requestType == "MP") {
            // The stored current location must be valid JSON, or the JSONObject constructor below
            // throws.
            cart.currentLocation =
                SharedPreferenceMethods.getFromSharedPreference(
                    cart,
                    "callcenter_current_location"
                )
            val userJsonTemp = userVarients[itemindex]
            cart.locationTemp = CallCenterViewModel.buildUserJson(userJsonTemp)
            val obj1 = JSONObject(cart.locationTemp)
            val currentLocationJsonObject = JSONObject(cart.currentLocation)
            // Every key of the current location overwrites the same key in the user JSON; for
            // example {"a":"1","b":"2"} merged with {"b":"9"} gives {"a":"1","b":"9"}.
            val keys = currentLocationJsonObject.keys()
            while (keys.hasNext()) {
                val currentDynamicKey = keys.next() as String
                if (currentLocationJsonObject.has(currentDynamicKey) && currentLocationJsonObject.getString(
                        currentDynamicKey
                    ) != null
                ) {
                    val currentDynamicValue =
                        currentLocationJsonObject.optString(currentDynamicKey)
                    obj1.put(currentDynamicKey, currentDynamicValue)
                }
            }
            cart.locationTemp = obj1.toString()
            userTemp = cart.locationTemp
            // The stored location is removed after one merge, so a later "MP" pick reads whatever
            // has been stored by then.
            SharedPreferenceMethods.removeSharedPreference(
                cart,
                "callcenter_current_location"
            )

        }

        // The saved result from the handler, not the raw JSON, is what the adapter displays.
        val predictionProfileResponse = cart.databaseHandler.addCallCenterProfileDetails(
            language,
            userTemp, userVarients[itemindex].userId.toString()
        )
        cart.cartAdapter.updateItem(
            targetId,
            predictionProfileResponse
        )
        cart.progressBar?.visibility = View.GONE
    }

}

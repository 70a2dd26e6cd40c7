/*
 * Supplies location and time-zone data for a chosen place. getLatLng turns either the current
 * moment or the given date and time into a timestamp. It then requests time-zone data for the
 * coordinates and returns a LiveData that is filled when the response arrives. getLocationJson
 * either builds location JSON directly or runs a time-zone calculation, and getRegionCode buckets
 * a place name into one of four codes.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.google.android.gms.maps.model.LatLng
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LocationViewModel(application: Application) : AndroidViewModel(application) {

    fun getLatLng(
        context: Context,
        latLng: LatLng?,
        requestCode: Int,
        dob: String,
        pob: String
    ): MutableLiveData<String> {

        val placesList = MutableLiveData<String>()

        var timeStamp: Long

        // Request code 102 uses the current date and time; other codes treat dob and pob as the
        // date and time parts.
        timeStamp = if (requestCode == 102) {
            val currentDate = StaticMethods.getDate()
            val currentTime = StaticMethods.getCurrentTime()
            parseDateTime(currentDate, currentTime)
        } else {
            parseDateTime(dob, pob)
        }


        // latLng must not be null here. The timestamp is sent in whole seconds, so 1500 ms becomes
        // 1.
        val endPoint =
            "https://apps.placesdata.example/placesapi/timezoneapi.php?location=" + latLng!!.latitude + "," + latLng.longitude + "&timestamp=" + timeStamp / 1000 + "&key=&platform=android"


        val params: MutableMap<String, String?> = HashMap()


        // The request is asynchronous: the returned LiveData is empty at first and gets its value
        // from StringResponseListener.
        VolleyClientHelper(StringResponseListener(placesList))
            .getData(context, endPoint, params)

        return placesList
    }

    companion object {
        @JvmStatic
        fun getLocationJson(
            context: Context,
            latLng: LatLng,
            requestCode: Int,
            dob: String,
            pob: String
        ): String {
            var locationJson = ""
            // Only request code 102 produces JSON; otherwise timezoneCalculation runs for its
            // effects and an empty string is returned.
            if (requestCode == 102) {
                val userVarients = UserVarients().apply {
                    userPob = pob
                }
                locationJson = StaticMethods.getLocationJson(userVarients, dob, latLng)
            } else {
                try {
                    StaticMethods.timezoneCalculation(dob, latLng, context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return locationJson

        }

        // Maps a state name to its region code
        @JvmStatic
        fun getRegionCode(area: String): Int {
            val code: Int
            // Matching is a case-sensitive substring search in this order, so the first listed
            // state found wins. For example, "Kerala, India" gives 3 and an unlisted place gives
            // 1.
            val data = area.trim()
            if (data.contains("Kerala")) {
                code = 3
            } else if (data.contains("Tamil Nadu") || data.contains("Karnataka") || data.contains("Andhra Pradesh") || data.contains(
                    "Telangana"
                )
            ) {
                code = 0
            } else if (data.contains("Sikkim") || data.contains("Odisha") || data.contains("West Bengal")
                || data.contains("Assam")
            ) {
                code = 2
            } else {
                code = 1
            }
            return code
        }
    }

    /**
     * Parses a dd-MM-yyyy date and a 12-hour time with AM or PM, in the device's default time
     * zone, into epoch milliseconds. If parsing fails, the current time is returned instead.
     */
    fun parseDateTime(currentDate: String, currentTime: String): Long {
        var milliSec: Date = Date()
        val dateTime = "$currentDate $currentTime"
        val format = "dd-MM-yyyy hh:mm a"
        val dateFormat: DateFormat = SimpleDateFormat(format, Locale.ENGLISH)
        try {
            milliSec = dateFormat.parse(dateTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return milliSec.time
    }

}

/*
 * Runs the account, profile, place and timezone work behind the sign-up and profile screens. Most
 * profile methods start a coroutine on Dispatchers.IO with a helper class that is given this view
 * model, and return a fresh MutableLiveData that the helper fills, so each call has its own
 * result; goFirstScreen instead fills the shared firstScreenStatus. The timezone methods hand a
 * timezone reply, fetched or fixed, to StaticMethods.timezoneCalculation with the coordinates. The
 * DatabaseHandler is made on first use, and the companion functions need no instance.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.HoroscopePurchaseData
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserViewModel(val context: Context) : ViewModel(), LifecycleObserver {

    /**
     * Created on the first read of mDatabaseHandler, so a view model that never uses the database
     * never calls DatabaseHandler.getInstance.
     */
    private val databaseHandlerLazy = lazy { DatabaseHandler.getInstance(context) }

    val mDatabaseHandler: DatabaseHandler
        get() = databaseHandlerLazy.value


    fun loadUserReport(userData: UserVarients, url: String?): MutableLiveData<Any> {
        val reportResults = MutableLiveData<Any>()
        // The catch covers only the launch itself; an exception thrown inside AddProfileLambda
        // never reaches it, and nothing is posted from here in that case.
        try {
            viewModelScope.launch(Dispatchers.IO, block = AddProfileLambda(url, this@UserViewModel, userData, reportResults))
        } catch (e: Exception) {
            reportResults.postValue(Resource(Status.ERROR, null, e.toString()))
        }
        return reportResults
    }

    /**
     * Whether the signed-in account already has profiles on the server (true) or is new (false);
     * goFirstScreen fills it, and the language screen picks the next screen from it.
     */
    val firstScreenStatus = MutableLiveData<Resource<Boolean?>>()

    /** The stored profile with this id, read on IO (UserDetailsLambda). */
    fun getUserDetails(userId: Int): MutableLiveData<Resource<UserVarients?>> {
        val result = MutableLiveData<Resource<UserVarients?>>()
        viewModelScope.launch(Dispatchers.IO) { UserDetailsLambda(result, this@UserViewModel, userId).invoke() }
        return result
    }

    /** Sends the edited profile; UserUpdateListener posts the outcome (UserProfileUpdater). */
    fun updateUserDetails(userProfile: String, index: Int, user: UserVarients): MutableLiveData<Resource<Long>> {
        val result = MutableLiveData<Resource<Long>>()
        viewModelScope.launch(Dispatchers.IO) { UserProfileUpdater(userProfile, index, this@UserViewModel, user, result)() }
        return result
    }

    /**
     * Logs the signed-in account in (REG_LOGIN). An anonymous account has no email; its uid stands
     * in for it, as in the anonymous sign-up of the login screen.
     */
    fun goFirstScreen(context: Context) {
        val user = FirebaseAuth.getInstance().currentUser
        // With no signed-in user both lookups give null and StaticMethods.getEmailId supplies the
        // value; the context parameter shadows the property.
        val email = user?.email?.takeIf { it != "" } ?: user?.uid ?: StaticMethods.getEmailId(context)
        viewModelScope.launch(Dispatchers.IO) { ChangeLanguageCoroutine(firstScreenStatus, this@UserViewModel, email, null).invoke(this) }
    }

    /** Fetches the default profile of the account (GET_DEFUALT_PROFILE); "" means the stored email. */
    fun fetchDefaultProfile(email: String) {
        viewModelScope.launch(Dispatchers.IO) { FetchDefaultProfileLambda(this@UserViewModel, email).invoke() }
    }

    /** Whether a profile with this name is stored already. */
    fun findUser(userName: String): MutableLiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        viewModelScope.launch(Dispatchers.IO) { FindUserLambda(result, this@UserViewModel, userName).invoke() }
        return result
    }

     /**
      * Uses components 0, 2 and 3 and skips 1: [Kochi, Ernakulam, Kerala, India] gives
      * "Kochi,Kerala,India", and an empty or null state gives "Kochi,India". A list of fewer than
      * four components makes get throw.
      */
     fun formatPlaceName(tempObj: PlaceListResponse): String {
        val cityResult =
            tempObj.address_components?.get(0)?.long_name
        val stateResult =
            tempObj.address_components?.get(2)?.long_name
        val countryResult =
            tempObj.address_components?.get(3)?.long_name
        return if (stateResult.isNullOrEmpty()) "${cityResult},${countryResult}" else "${cityResult},${stateResult},${countryResult}"
    }

    fun fetchTimezone(
        latLng: LatLng,
        dob: String,
        tob: String
    ): MutableLiveData<Resource<String>> {
        val timeZoneResults = MutableLiveData<Resource<String>>()
        // Runs on viewModelScope's main dispatcher, not IO; the network call is left to
        // VolleyClientHelper.
        viewModelScope.launch {
            var date = Date()
            val myFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
            try {
                // dob and tob are joined, e.g. "05-03-1990 10:30 PM", and read on a 12-hour clock
                // in the device's default time zone; text that doesn't match keeps date at the
                // current time.
                date = myFormat.parse(dob + " " + tob)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // Sent in seconds: 1,000,000,000,000 ms becomes 1,000,000,000.
            val timestamp = date.time
            var timezoneUrl: String =
                "https://apps.example/placesapi/timezoneapi.php?location=" + latLng.latitude + "," + latLng.longitude +
                        "&timestamp=" + timestamp / 1000 + "&key=" + "&platform=android"
            val volleyClientHelper = VolleyClientHelper(object : VolleyDataListener {
                override fun OnServerDataCompleted(result: String) {
                    try {
                        // timezoneCalculation runs only for a non-empty reply; an empty one still
                        // posts SUCCESS. The posted "SUCCESS" carries no data, which goes only to
                        // timezoneCalculation.
                        when (result != "") {
                            (result != null) -> {
                                val currency_base: String = result

                                if (currency_base != "" && latLng != null) {
                                    StaticMethods.timezoneCalculation(
                                        currency_base,
                                        latLng,
                                        context
                                    )
                                }
                            }
                            else -> {}
                        }
                        timeZoneResults.postValue(Resource(Status.SUCCESS, "SUCCESS", null))
                    } catch (e: Exception) {
                        timeZoneResults.postValue(Resource(Status.ERROR, null, e.toString()))
                    }
                }

                // On a network error timezoneCalculation is not called, and the VolleyError text
                // is posted.
                override fun OnErrorReturned(error: VolleyError) {
                    timeZoneResults.postValue(
                        Resource(
                            Status.ERROR,
                            null,
                            error.toString()
                        )
                    )
                }
            })
            // Every parameter is already in the URL, so this map stays empty.
            val urlParams: MutableMap<String, String> = HashMap()
            volleyClientHelper.getData(
                context,
                timezoneUrl,
                urlParams
            )
        }
        return timeZoneResults
    }

    fun calculateTimezone(latLng: LatLng?): MutableLiveData<Resource<String>> {
        val timeZoneResults = MutableLiveData<Resource<String>>()
        // Makes no request: a non-null latLng passes the fixed reply to timezoneCalculation, a
        // null one skips it and still posts SUCCESS; an exception from the calculation posts ERROR
        // with its text.
        viewModelScope.launch {
            try {
                // Fixed Indian Standard Time response instead of a timezone lookup
                val currency_base =
                    "{ \"dstOffset\" : 0, \"rawOffset\" : 19800, \"status\" : \"OK\", \"timeZoneId\" : \"Asia/Calcutta\", \"timeZoneName\" : \"India Standard Time\", \"timezone\":\"05.30E\"}"

                if (currency_base != "" && latLng != null) {
                    StaticMethods.timezoneCalculation(
                        currency_base,
                        latLng,
                        context
                    )
                }

                timeZoneResults.postValue(Resource(Status.SUCCESS, "SUCCESS", null))
            } catch (e: Exception) {
                timeZoneResults.postValue(Resource(Status.ERROR, null, e.toString()))
            }
        }
        return timeZoneResults
    }

    fun placeErrorMessage(errorCode: Int, context: Context): String {
        // Codes 5 and 6 each get their own text; every other code, zero and negatives included,
        // gets place_cancelled.
        return when (errorCode) {
            5 -> context.getString(R.string.place_result_error)
            6 -> context.getString(R.string.place_api_error)
            else -> context.getString(R.string.place_cancelled)
        }
    }

    /** The place-search error text under the name the sign-up screens call. */
    fun getErrorMessage(errorCode: Int, context: Context): String = placeErrorMessage(errorCode, context)

    /**
     * Copies name, birth date, time, place and gender into a new purchase record with isUpdated
     * and isDeleted "N", reportType "0", an empty reportId and the current language code in both
     * language fields, and saves it on the caller's thread. Any exception, including one from the
     * database, is swallowed, so a failed save goes unreported.
     */
    fun savePurchaseDetails(userData: UserVarients) {
        try {
            val sharedLanguage = StaticMethods.getLanguageCode(context)
            val purchaseData = HoroscopePurchaseData()
            purchaseData.userName = userData.userName
            purchaseData.userDob = userData.userDob
            purchaseData.userPob = userData.userPob
            purchaseData.userGender = userData.userGender
            purchaseData.userTob = userData.userTob
            purchaseData.isUpdated = "N"
            purchaseData.isDeleted = "N"
            purchaseData.reportType = "0"
            purchaseData.userLang = sharedLanguage
            purchaseData.reportLanguage = sharedLanguage
            purchaseData.reportId = ""
            mDatabaseHandler.updateHoroscopePurchaseDetails(
                purchaseData
            )
        } catch (e: Exception) {

        }
    }

    // Static helpers: the login reply handler and the profile screens call them on the class.
    companion object {
        /**
         * Only a present purchasecount changes anything. A positive count such as 3 stores "1";
         * zero or less stores "0" unless "1" is stored already, so this method never turns "1"
         * back. A value that isn't an int throws, and the exception is printed and dropped.
         */
        fun updatePurchaseCount(context: Context, response: JSONObject) {
            try {
                if (response.has("purchasecount")) {
                    val purchasecount = response.getInt("purchasecount")
                    if (purchasecount > 0) {
                        SharedPreferenceMethods.setToSharedPreference(
                            context,
                            "caPurchaseCount", "1"
                        )
                    } else {
                        val purchaseCount = SharedPreferenceMethods.getFromSharedPreference(context, "caPurchaseCount")
                        if (purchaseCount != "1") SharedPreferenceMethods.setToSharedPreference(
                            context,
                            "caPurchaseCount", "0"
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Reads only the second comma-separated part, the state in a three-part formatPlaceName
         * result: "Kochi,Kerala,India" gives "3", "Chennai,Tamil Nadu,India" gives "0",
         * "Kolkata,West Bengal,India" gives "2". An empty value, no comma, a two-part
         * "city,country" string or any other state gives "1". Matching is by substring, with
         * Kerala tested first.
         */
        fun countryToRegionCode(value: String): String {
            var region = "1"
            if (value.isNotEmpty()) {
                val country_state = value.split(",").toTypedArray()
                var state = ""
                if (country_state.size > 1) {
                    state = country_state[1]
                }
                if (state.trim().contains("Kerala")) {
                    region = "3"
                } else if (state.trim().contains("Tamil Nadu")
                    || state.trim().contains("Karnataka")
                    || state.trim().contains("Andhra Pradesh")
                    || state.trim().contains("Telangana")
                ) {
                    region = "0"
                } else if (state.trim().contains("Sikkim")
                    || state.trim().contains("Odisha")
                    || state.trim().contains("West Bengal")
                    || state.trim().contains("Assam")
                ) {
                    region = "2"
                }
            }
            return region
        }
    }
}

/*
 * Turns the server reply to the email login request into a Boolean resource. It posts true when
 * the account comes back with stored profiles, false when only a user id comes back, and ERROR
 * otherwise. On the profile path it writes each profile to the local database and makes the last
 * one the default. It then launches a default-profile fetch and updates tracking and purchase data
 * before posting success. Reward points are stored whenever the reply has them, whichever branch
 * follows.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class LoginResponseListener(
    private val resultLiveData: MutableLiveData<Resource<Boolean?>>,
    private val viewModel: UserViewModel,
    private val email: String
) : VolleyDataListener {
    override fun OnServerDataCompleted(result: String?) {
        // Only an empty reply is rejected here; a null reply is not equal to "" and goes on to the
        // parse step.
        if (result != "") {
            // A reply that is not a JSON object posts ERROR and returns before any preference or
            // database write.
            val jObject = try {
                JSONObject(result)
            } catch (e: Exception) {
                resultLiveData.postValue(Resource(Status.ERROR, null, ""))
                return
            }
            if (jObject.has("redeempoints")) {
                SharedPreferenceMethods.setToSharedPreference(
                    viewModel.context,
                    "reward_points",
                    jObject.get("redeempoints").toString()
                )
            }
            // Profiles count only when the key exists and its string form is neither "null" nor
            // empty. Otherwise the reply falls through to the user-id-only branch.
            if ((jObject.has("userid") && jObject.has("profiles")) && (jObject.get("profiles") != null) && (jObject.getString(
                    "profiles"
                ) != "null") && jObject.getString("profiles") != ""
            ) {
                val userId: String = jObject.getString("userid")

                StaticMethods.SetServerUserId(viewModel.context, userId)
                try {
                    // The reply is parsed again here, and each array element is cast to String, so
                    // each profile must arrive as a JSON string holding one object. Any failure is
                    // only printed: it skips the remaining profiles, but the success path still
                    // continues.
                    val placeObj = JSONObject(result).getJSONArray("profiles")
                    if (placeObj.length() > 0) {
                        for (i in 0 until placeObj.length()) {
                            val place = placeObj[i] as String
                            val placeDetail = JSONObject(place)
                            val profile: UserVarients = UserVarients()
                            // The profile's language comes from the app's current selection, not
                            // from the server data.
                            val languageCode = CurrentSelectedStaticVariables.languageCode
                            val dob: String = placeDetail.getString("dob")
                            val tob: String = placeDetail.getString("tob")
                            profile.setUserName(placeDetail.getString("name"))
                            profile.setUserDob(dob)
                            profile.setUserPob(placeDetail.getString("place_name"))
                            profile.setUserTob(tob)
                            profile.setUserLang(languageCode)
                            profile.setUserGender(placeDetail.getString("gender"))
                            profile.setHoroscopeStyle(placeDetail.getString("chartStyle"))
                            profile.setUserPlaceJson(place)
                            // A missing, empty or "null" platform defaults to "app".
                            if (placeDetail.has("platform") && placeDetail.getString("platform") != "" && placeDetail.get(
                                    "platform"
                                ) != null && placeDetail.getString("platform") != "null"
                            ) {
                                profile.setUserProfilePlatform(placeDetail.getString("platform"))
                            } else {
                                profile.setUserProfilePlatform("app")
                            }

                            viewModel.mDatabaseHandler.addNewUser(profile)

                            // Only the last profile becomes the default, with id i + 1; with three
                            // profiles, for example, it gets id 3. The id is set after addNewUser
                            // has already been called.
                            if (i == placeObj.length() - 1) {
                                profile.setUserId((i + 1).toLong())
                                StaticMethods.setAsDefaultProfile(viewModel.context, profile)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    // The fetch runs asynchronously in the view model scope, so the SUCCESS below
                    // can be posted before it finishes.
                    viewModel.viewModelScope.launch {
                        FetchDefaultProfileLambda(
                            viewModel,
                            email
                        ).invoke()
                    }
                } catch (e: Exception) {
                }

                MoEngageEventTracker.setUserAttributeLogin(
                    viewModel.context,
                    StaticMethods.isSignedUser()
                )
                MoEngageEventTracker.updateUniqueId(
                    viewModel.context,
                    userId
                )
                // Purchase counts are taken from this same reply, and then a server history
                // request is started with false as its flag.
                UserViewModel.updatePurchaseCount(viewModel.context, jObject)
                StaticMethods.getPurchaseHistoryFromServer(viewModel.context, false)

                resultLiveData.postValue(Resource(Status.SUCCESS, true, null))
            } else if (jObject.has("userid")) {
                val userId: String = jObject.getString("userid")
                StaticMethods.SetServerUserId(viewModel.context, userId)
                MoEngageEventTracker.setUserAttributeLogin(
                    viewModel.context,
                    StaticMethods.isSignedUser()
                )
                MoEngageEventTracker.updateUniqueId(
                    viewModel.context,
                    userId
                )
                UserViewModel.updatePurchaseCount(viewModel.context, jObject)
                resultLiveData.postValue(Resource(Status.SUCCESS, false, null))
            } else {
                // A parsed reply with no "userid" key is treated as a failed login.
                resultLiveData.postValue(Resource(Status.ERROR, null, ""))
            }
        } else {
            resultLiveData.postValue(Resource(Status.ERROR, null, ""))
        }
    }

    override fun OnErrorReturned(error: VolleyError?) {
        // Kotlin's toString on a null error yields "null", so the message is never null.
        resultLiveData.postValue(Resource(Status.ERROR, null, error.toString()))
    }
}

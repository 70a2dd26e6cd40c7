/*
 * Reacts to a Resource result on behalf of LoginActivity: on SUCCESS it can resume saving the
 * entered profile, stores the returned data as the MoEngage unique id, sets a preference flag and
 * logs a Firebase event plus a tracker event. Every other status is ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.os.Bundle
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * isUserSaved decides whether a success also calls saveUserAndContinue, which reads the form
 * values the activity last stored.
 */
class LoginSuccessHandler(
    private val activity: LoginActivity,
    private val isUserSaved: Boolean
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // The result must be a Resource; any other type throws ClassCastException here.
        val res = result as Resource<*>

        when (res.status) {
            Status.SUCCESS -> {
                /*Continue saving the entered profile once sign-in has succeeded*/
                if (isUserSaved) {
                    activity.saveUserAndContinue((if (CurrentSelectedStaticVariables.languageCode==null||CurrentSelectedStaticVariables.languageCode == "") "" else CurrentSelectedStaticVariables.languageCode))
                }
                // The flag is set before the id is handed to MoEngageEventTracker.
                SharedPreferenceMethods.setBoolean(activity, "moengageuserid", true)
                // res.data must be a String or null, or the cast throws.
                MoEngageEventTracker.setUniqueId(activity, res.data as String?)
                //Firebase event tracking
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "email_received_db")
                activity.firebaseAnalytics?.logEvent("email_received_db", params)
                activity.firebaseTracker.track(activity, FirebaseTracker.MCA_SET, arrayOf<String>("profile", "scr_my_profiles", "none", "add"))
            }

            else -> {}
        }
    }
}

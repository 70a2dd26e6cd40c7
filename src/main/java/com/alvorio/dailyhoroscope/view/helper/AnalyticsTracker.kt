/*
 * Logs a Firebase Analytics event off the calling thread on a shared IO coroutine scope; if
 * logging throws, the exception goes to Crashlytics along with the server user id and the bundle
 * as JSON, and nothing reaches the caller.
 */
package com.alvorio.dailyhoroscope.view.helper

import android.content.Context
import android.os.Bundle

import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AnalyticsTracker {

    /**
     * Also used by FirebaseTracker.track, so both trackers share one background scope.
     */
    val ioScope = CoroutineScope(Job() + Dispatchers.IO)

    fun logEvent(context: Context, eventName: String, bundle: Bundle) {
        ioScope.launch(Dispatchers.IO) {
            try {
                FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().d(StaticMethods.GetServerUserId(context))
                FirebaseCrashlytics.getInstance().recordException(e)
                val gson = Gson().toJson(bundle)
                FirebaseCrashlytics.getInstance().c(gson)
            }
        }
    }

}

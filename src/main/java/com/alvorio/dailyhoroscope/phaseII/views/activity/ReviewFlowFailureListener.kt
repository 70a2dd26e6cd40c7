package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * The in-app review flow could not start; the home screen carries on, and the cause is logged.
 */
class ReviewFlowFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("InAppReview", "review flow failed", e)
    }
}

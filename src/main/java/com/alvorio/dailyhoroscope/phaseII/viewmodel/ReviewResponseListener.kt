/*
 * Handles the review post's reply: success is ignored, and an error, when non-null, only has its
 * stack trace printed.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener

class ReviewResponseListener : VolleyDataListener {

    override fun OnErrorReturned(error: VolleyError?) {
        error?.printStackTrace()
    }

    override fun OnServerDataCompleted(response: String?) {}
}

/*
 * Logs one visit event for the consultancy details screen through the activity's tracker.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker

fun AstrologerDetailsActivity.trackingCoroutine() {
    tracker.track(this, FirebaseTracker.MCA_VISIT, arrayOf("none", "scr_consultancy_details"))
}

package com.alvorio.dailyhoroscope.phaseII.views.fragment

import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

/**
 * Logs the astrologer pick to Firebase under the consultancy tab, then records the astrologer's
 * name with MoEngage.
 */
fun ConsultFragment.AstrologerTrackingJob(astrologer: AstrologerModel) {
    tracker.track(
        context, FirebaseTracker.MCA_CLICK,
        "select_astrologer", "tab_consultancy"
    )
    MoEngageEventTracker.setAstrologer(mContext, astrologer.astrologer_name)
}

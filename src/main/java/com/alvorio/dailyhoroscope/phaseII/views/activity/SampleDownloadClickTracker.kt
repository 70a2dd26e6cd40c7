/*
 * Records a download-sample tap on product details with Branch, MoEngage and Firebase. Branch and
 * MoEngage always receive the event, while the Firebase pair of MCA_CLICK and
 * MCA_SAMPLE_REPORT_CLICK changes shape depending on the screen's source.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class SampleDownloadClickTracker(
    private val details: ProductDetails,
    private val source: String
) {
    fun invoke() {
        BranchEventTracker.setViewItemEvent(details, "product_details", source)
        MoEngageEventTracker.setDownloadSampleActions(details, source, "Clicked")
        // The branch is chosen by details.source, not by the source parameter, which is only sent
        // as the last event field.
        if (details.source != "premium_show_details") {
            // In this branch the install source leads each event array, which makes it four fields
            // long instead of three.
            val packageName = details.firebaseTracker.getInstallSource(details)
            details.firebaseTracker.track(details, FirebaseTracker.MCA_CLICK, arrayOf(packageName, "download_sample", "scr_product_details", source))
            details.firebaseTracker.track(details, FirebaseTracker.MCA_SAMPLE_REPORT_CLICK, arrayOf(packageName, "download_sample", "scr_product_details", source))
        } else {
            // These events carry no install source.
            details.firebaseTracker.track(details, FirebaseTracker.MCA_CLICK, arrayOf("download_sample", "scr_features", source))
            details.firebaseTracker.track(details, FirebaseTracker.MCA_SAMPLE_REPORT_CLICK, arrayOf("download_sample", "scr_features", source))
        }
    }
}

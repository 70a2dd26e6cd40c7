/*
 * Reports a sample-report download click to three trackers. It sends a Branch view-item event and
 * a MoEngage download-sample action, then two Firebase events, MCA_CLICK and
 * MCA_SAMPLE_REPORT_CLICK, which share one parameter array.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

internal class SampleReportClickCoroutine(private val productDetails: CMLTProductDetails) {
    operator fun invoke() {
        BranchEventTracker.setViewItemEvent(productDetails, "product_details", productDetails.sku)
        MoEngageEventTracker.setDownloadSampleActions(productDetails, productDetails.sku, "Clicked")
        // The parameters depend on the source screen. Coming from premium_show_details, they leave
        // out the install source and name scr_features. From any other screen, they start with the
        // install source and name scr_product_details.
        if (productDetails.sourceScreen != "premium_show_details") {
            val ss = arrayOf(productDetails.tracker.getInstallSource(productDetails), "download_sample", "scr_product_details", productDetails.sku)
            productDetails.tracker.track(productDetails, FirebaseTracker.MCA_CLICK, ss)
            productDetails.tracker.track(productDetails, FirebaseTracker.MCA_SAMPLE_REPORT_CLICK, ss)
        } else {
            val ss = arrayOf("download_sample", "scr_features", productDetails.sku)
            productDetails.tracker.track(productDetails, FirebaseTracker.MCA_CLICK, ss)
            productDetails.tracker.track(productDetails, FirebaseTracker.MCA_SAMPLE_REPORT_CLICK, ss)
        }
    }
}

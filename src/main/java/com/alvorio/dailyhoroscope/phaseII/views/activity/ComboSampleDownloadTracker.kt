/*
 * Records a download-sample click for a product: one Branch view-item event, one MoEngage sample
 * action marked "Clicked", then two Firebase events, MCA_CLICK and MCA_SAMPLE_REPORT_CLICK, which
 * share the same parameter array.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class ComboSampleDownloadTracker(private val details: ComboProductDetails) {
    fun track() {
        BranchEventTracker.setViewItemEvent(details, "product_details", details.sku)
        MoEngageEventTracker.setDownloadSampleActions(
            details,
            details.sku,
            "Clicked"
        )
        // Any source other than "premium_show_details" sends the install source first and the
        // screen "scr_product_details"; that source sends three values with the screen
        // "scr_features" and no install source.
        if (details.source != "premium_show_details") {
            val value = arrayOf(
                details.firebaseTracker.getInstallSource(details),
                "download_sample",
                "scr_product_details",
                details.sku
            )
            details.firebaseTracker.track(details, FirebaseTracker.MCA_CLICK, value)
            details.firebaseTracker.track(details, FirebaseTracker.MCA_SAMPLE_REPORT_CLICK, value)
        } else {
            val value = arrayOf("download_sample", "scr_features", details.sku)
            details.firebaseTracker.track(details, FirebaseTracker.MCA_CLICK, value)
            details.firebaseTracker.track(details, FirebaseTracker.MCA_SAMPLE_REPORT_CLICK, value)
        }
    }
}
